/*
 * Writes fields through ParcelWriter and reads the raw ints back, which pins the wire layout. A
 * field header packs its size in the high 16 bits and its id in the low 16. Alternatively, it has
 * 0xFFFF in the high bits and is followed by a separate size int. An object is wrapped in such a
 * long header, whose size is filled in only when the object is finished.
 */
package parcel;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelWriterTest {

    @Test
    public void writesTaggedFieldsThatReadBack() {
        Parcel parcel = Parcel.obtain();
        int object = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 3, 42);
        ParcelWriter.writeString(parcel, 4, "card", false);
        ParcelWriter.writeString(parcel, 5, null, true);
        ParcelWriter.writeString(parcel, 6, null, false);
        ParcelWriter.writeBoolean(parcel, 7, true);
        ParcelWriter.finishObjectHeader(parcel, object);
        int end = parcel.dataPosition();
        parcel.setDataPosition(0);

        assertEquals(20293 | 0xFFFF0000, parcel.readInt());
        // The object's size counts only the bytes after its two header ints, hence the end
        // position minus 8.
        assertEquals(end - 8, parcel.readInt());
        assertEquals(0x00040003, parcel.readInt());
        assertEquals(42, parcel.readInt());
        assertEquals(4 | 0xFFFF0000, parcel.readInt());
        int size = parcel.readInt();
        int start = parcel.dataPosition();
        assertEquals("card", parcel.readString());
        // The size int must equal exactly the bytes the string took, so a reader can skip the
        // field without parsing it.
        assertEquals(size, parcel.dataPosition() - start);
        // A null string written with parcelNull is a header of size 0; without it, nothing.
        assertEquals(5, parcel.readInt());
        // Size 4 and id 7: the boolean is written as a whole int, 1 for true.
        assertEquals(0x00040007, parcel.readInt());
        assertEquals(1, parcel.readInt());
        // Nothing follows the boolean, which confirms the null string written without parcelNull
        // left no bytes.
        assertEquals(end, parcel.dataPosition());
        parcel.recycle();
    }

    @Test
    public void parcelableArrayMarksNullsAndSizesElements() {
        Parcel parcel = Parcel.obtain();
        ParcelWriter.writeParcelableArray(parcel, 9, new Point[]{new Point(1, 2), null}, 0, false);
        parcel.setDataPosition(0);

        assertEquals(9 | 0xFFFF0000, parcel.readInt());
        // The 20 bytes are 4 for the count, 4 for the first element's size int, 8 for the point's
        // two ints and 4 for the null element's marker.
        assertEquals(4 + 4 + 8 + 4, parcel.readInt());
        assertEquals(2, parcel.readInt());
        // The point's size is 8 because it writes x and y as two ints, which follow.
        assertEquals(8, parcel.readInt());
        assertEquals(1, parcel.readInt());
        assertEquals(2, parcel.readInt());
        // A null element is a single 0 int with no body.
        assertEquals(0, parcel.readInt());
        parcel.recycle();
    }
}
