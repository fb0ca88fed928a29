/*
 * Writes values into an Android Parcel as tagged fields, each preceded by a header int whose low
 * 16 bits hold the field id. Fixed-size values get a short header with their size in the upper 16
 * bits. Variable-length values get a long-form header, then a size int written as zero, then their
 * data; finishSizedBlock then seeks back and fills in the real size. An object is framed the same
 * way: beginObjectHeader returns a data position that must be passed to finishObjectHeader after
 * all its fields are written.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParcelWriter {
    /**
     * Opens a size block under the fixed id 20293; every field written before finishObjectHeader
     * gets this position counts toward the object's size.
     */
    public static int beginObjectHeader(Parcel out) {
        return writeSizePlaceholder(out, 20293);
    }

    public static void finishObjectHeader(Parcel out, int startPos) {
        finishSizedBlock(out, startPos);
    }

    public static void writeFloat(Parcel out, int id, float val) {
        writeHeader(out, id, 4);
        out.writeFloat(val);
    }

    public static void writeInt(Parcel out, int id, int val) {
        writeHeader(out, id, 4);
        out.writeInt(val);
    }

    public static void writeLong(Parcel out, int id, long val) {
        writeHeader(out, id, 8);
        out.writeLong(val);
    }

    public static void writeBundle(Parcel out, int id, Bundle val, boolean parcelNull) {
        // With parcelNull false, a null value writes nothing and the field is absent; with
        // parcelNull true, a 4-byte header with size 0 marks it as present but null. Every
        // nullable writer below follows the same rule.
        if (val == null) {
            if (parcelNull) {
                writeHeader(out, id, 0);
            }
            return;
        }
        int startPos = writeSizePlaceholder(out, id);
        out.writeBundle(val);
        finishSizedBlock(out, startPos);
    }

    public static void writeBinder(Parcel out, int id, IBinder val, boolean parcelNull) {
        if (val == null) {
            if (parcelNull) {
                writeHeader(out, id, 0);
            }
            return;
        }
        int startPos = writeSizePlaceholder(out, id);
        out.writeStrongBinder(val);
        finishSizedBlock(out, startPos);
    }

    public static void writeParcelable(Parcel out, int id, Parcelable val, int flags, boolean parcelNull) {
        if (val == null) {
            if (parcelNull) {
                writeHeader(out, id, 0);
            }
            return;
        }
        int startPos = writeSizePlaceholder(out, id);
        val.writeToParcel(out, flags);
        finishSizedBlock(out, startPos);
    }

    public static void writeBooleanObject(Parcel out, int id, Boolean val, boolean parcelNull) {
        if (val == null) {
            if (parcelNull) {
                writeHeader(out, id, 0);
            }
            return;
        }
        writeHeader(out, id, 4);
        out.writeInt(val.booleanValue() ? 1 : 0);
    }

    public static void writeDoubleObject(Parcel out, int id, Double val, boolean parcelNull) {
        if (val == null) {
            if (parcelNull) {
                writeHeader(out, id, 0);
            }
            return;
        }
        writeHeader(out, id, 8);
        out.writeDouble(val.doubleValue());
    }

    public static void writeFloatObject(Parcel out, int id, Float val, boolean parcelNull) {
        if (val == null) {
            if (parcelNull) {
                writeHeader(out, id, 0);
            }
            return;
        }
        writeHeader(out, id, 4);
        out.writeFloat(val.floatValue());
    }

    public static void writeLongObject(Parcel out, int id, Long val, boolean parcelNull) {
        if (val == null) {
            if (parcelNull) {
                writeHeader(out, id, 0);
            }
            return;
        }
        writeHeader(out, id, 8);
        out.writeLong(val.longValue());
    }

    public static void writeString(Parcel out, int id, String val, boolean parcelNull) {
        if (val == null) {
            if (parcelNull) {
                writeHeader(out, id, 0);
            }
            return;
        }
        int startPos = writeSizePlaceholder(out, id);
        out.writeString(val);
        finishSizedBlock(out, startPos);
    }

    public static void writeIntegerList(Parcel out, int id, List<Integer> val, boolean parcelNull) {
        if (val == null) {
            if (parcelNull) {
                writeHeader(out, id, 0);
            }
            return;
        }
        int startPos = writeSizePlaceholder(out, id);
        // The element count goes first, then each element as an int; a null element throws
        // NullPointerException at intValue().
        int size = val.size();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            out.writeInt(val.get(i).intValue());
        }
        finishSizedBlock(out, startPos);
    }

    public static void writeBoolean(Parcel out, int id, boolean val) {
        writeHeader(out, id, 4);
        out.writeInt(val ? 1 : 0);
    }

    public static void writeByteArray(Parcel out, int id, byte[] val, boolean parcelNull) {
        if (val == null) {
            if (parcelNull) {
                writeHeader(out, id, 0);
            }
            return;
        }
        int startPos = writeSizePlaceholder(out, id);
        out.writeByteArray(val);
        finishSizedBlock(out, startPos);
    }

    public static <T extends Parcelable> void writeParcelableArray(Parcel out, int id, T[] val, int parcelableFlags, boolean parcelNull) {
        if (val == null) {
            if (parcelNull) {
                writeHeader(out, id, 0);
            }
            return;
        }
        int startPos = writeSizePlaceholder(out, id);
        int length = val.length;
        // The count goes first; a null element is a single 0 int, and any other element goes
        // through writeParcelableInternal.
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            T t = val[i];
            if (t == null) {
                out.writeInt(0);
            } else {
                writeParcelableInternal(out, t, parcelableFlags);
            }
        }
        finishSizedBlock(out, startPos);
    }

    public static void writeStringArray(Parcel out, int id, String[] val, boolean parcelNull) {
        if (val == null) {
            if (parcelNull) {
                writeHeader(out, id, 0);
            }
            return;
        }
        int startPos = writeSizePlaceholder(out, id);
        out.writeStringArray(val);
        finishSizedBlock(out, startPos);
    }

    // Writes a presence marker, then the element's length in front of its data
    private static <T extends Parcelable> void writeParcelableInternal(Parcel out, T val, int parcelableFlags) {
        int startPos = out.dataPosition();
        out.writeInt(1);
        int valPos = out.dataPosition();
        val.writeToParcel(out, parcelableFlags);
        int endPos = out.dataPosition();
        // Seeks back to the slot that held the 1 and overwrites it with the element's byte length,
        // then returns to the end. An element started at 40, with data from 44 to 64, leaves 20 at
        // 40.
        out.setDataPosition(startPos);
        out.writeInt(endPos - valPos);
        out.setDataPosition(endPos);
    }

    // Writes a long-form header with a zero size; returns the position where the data starts
    private static int writeSizePlaceholder(Parcel out, int id) {
        // -65536 is 0xFFFF0000, so all upper 16 bits are set, which marks the long form; the id
        // must fit in 16 bits or it spills into them.
        out.writeInt(id | -65536);
        out.writeInt(0);
        return out.dataPosition();
    }

    // Short header packs the size into the upper 16 bits; larger sizes use the long form
    private static void writeHeader(Parcel out, int id, int val) {
        // A size of 65535 or more can't sit in the upper 16 bits without matching the long-form
        // marker, so it goes in a second int. For id 3 and size 4, the short form is 3 | (4 << 16)
        // = 262147.
        if (val >= 65535) {
            out.writeInt(id | -65536);
            out.writeInt(val);
            return;
        }
        out.writeInt(id | (val << 16));
    }

    public static void writeStringList(Parcel out, int id, List<String> val, boolean parcelNull) {
        if (val == null) {
            if (parcelNull) {
                writeHeader(out, id, 0);
            }
            return;
        }
        int startPos = writeSizePlaceholder(out, id);
        out.writeStringList(val);
        finishSizedBlock(out, startPos);
    }

    // Fills in the size left open by writeSizePlaceholder
    private static void finishSizedBlock(Parcel out, int startPos) {
        int endPos = out.dataPosition();
        // The size int sits in the 4 bytes before startPos and counts only the data. With the size
        // at 104 and data from 108 to 120, 12 is written at 104 and the position returns to 120.
        out.setDataPosition(startPos - 4);
        out.writeInt(endPos - startPos);
        out.setDataPosition(endPos);
    }
}
