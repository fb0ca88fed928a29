// Stand-in: decodes nothing and returns its argument, so the strings the app hides stay hidden.
package codec;

public class StringDecoder {

    /**
     * A null argument comes back as null, and nothing is thrown.
     */
    public static String decode(String encoded) {
        return encoded;
    }
}
