package common.listener.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import java.util.List;

/**
* Methods for writing SafeParcelable objects to a {@link Parcel}.
*/

public class SafeParcelWriter {
  public static int writeHeader(Parcel parcel, int startOffset) {
    // Stores an int in the parcel as four bytes.
    parcel.writeInt(0xFFFF0000 | startOffset);
    parcel.writeInt(0);
    // Return the starting point of relative object.
    return parcel.dataPosition();
  }

  public static void writeBlockLength(Parcel parcel, int offset) {
    int blockEndPosition = parcel.dataPosition();
    parcel.setDataPosition(offset - 4);
    parcel.writeInt(blockEndPosition - offset);
    parcel.setDataPosition(blockEndPosition);
  }

  /**
  * Writes the parcelable {@code content}, preceded by its size.
  */
  public static <T extends Parcelable> void writeSizedParcelable(Parcel parcel,
      T content, int flags) {
    int dataPosition = parcel.dataPosition();
    parcel.writeInt(1);
    int startPosition = parcel.dataPosition();
    content.writeToParcel(parcel, flags);
    int endPosition = parcel.dataPosition();
    parcel.setDataPosition(dataPosition);
    parcel.writeInt(endPosition - startPosition);
    parcel.setDataPosition(endPosition);
  }

  /**
  * Writes the beginning of an object's header.
  *
  * @param parcel Parcel to write into.
  * @return The start position of this object.
  */
  public static int beginObjectHeader(@RecentlyNonNull Parcel parcel) {
    return writeHeader(parcel, 20293);
  }

  /**
  * Finishes writing an object header.
  *
  * @param parcel Parcel to write into.
  * @param startOffset The start position of the object, from the
  *     {@link #beginObjectHeader(Parcel)} call.
  */
  public static void finishObjectHeader(@RecentlyNonNull Parcel parcel, int startOffset) {
    writeBlockLength(parcel, startOffset);
  }

  /**
  * Writes a boolean value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param value boolean.
  */
  public static void writeBoolean(@RecentlyNonNull Parcel parcel,
      int id, boolean value) {
    parcel.writeInt(0x00040000 | id);
    parcel.writeInt(value ? 1 : 0);
  }

  /**
  * Writes a Boolean value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param value Boolean.
  */
  public static void writeBooleanObject(@RecentlyNonNull Parcel parcel,
      int id, @RecentlyNonNull Boolean value, boolean prependIdAndZeroLength) {
    if (value == null) {
      if (prependIdAndZeroLength) {
        parcel.writeInt(0 | id);
      }
    } else {
      parcel.writeInt(0x00040000 | id);
      parcel.writeInt(value ? 1 : 0);
    }
  }

  /**
  * Writes a Bundle value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param content Bundle.
  */
  public static void writeBundle(@RecentlyNonNull Parcel parcel,
      int id, @RecentlyNonNull Bundle content, boolean prependIdAndZeroLength) {
    if (content == null) {
      if (prependIdAndZeroLength) {
        parcel.writeInt(0 | id);
      }
    } else {
      int startPosition = writeHeader(parcel, id);
      parcel.writeBundle(content);
      writeBlockLength(parcel, startPosition);
    }
  }

  /**
  * Writes a byte value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param value byte.
  */
  public static void writeByte(@RecentlyNonNull Parcel parcel,
      int id, byte value) {
    parcel.writeInt(id | 0x40000);
    parcel.writeInt(value);
  }

  /**
  * Writes a byte[] value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param content byte array.
  * @param prependIdAndZeroLength True to write the id and zero length.
  */
  public static void writeByteArray(@RecentlyNonNull Parcel parcel,
      int id, @RecentlyNonNull byte[] content, boolean prependIdAndZeroLength) {
    if (content == null) {
      if (prependIdAndZeroLength) {
        parcel.writeInt(id | 0);
      }
    } else {
      int startPosition = writeHeader(parcel, id);
      parcel.writeByteArray(content);
      writeBlockLength(parcel, startPosition);
    }
  }

  /**
  * Writes a double value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param value double.
  */
  public static void writeDouble(@RecentlyNonNull Parcel parcel,
      int id, double value) {
    parcel.writeInt(0x00080000 | id);
    parcel.writeDouble(value);
  }

  /**
  * Writes a Double value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param value Double.
  */
  public static void writeDoubleObject(@RecentlyNonNull Parcel parcel, int id,
      @RecentlyNonNull Double value, boolean prependIdAndZeroLength) {
    if (value == null) {
      if (prependIdAndZeroLength) {
        parcel.writeInt(0 | id);
      }
    } else {
      parcel.writeInt(id | 0x00080000);
      parcel.writeDouble(value);
    }
  }

  /**
  * Writes a float value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param value float.
  */
  public static void writeFloat(@RecentlyNonNull Parcel parcel,
      int id, float value) {
    parcel.writeInt(0x00040000 | id);
    parcel.writeFloat(value);
  }

  /**
  * Writes a Float value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param value Float.
  */
  public static void writeFloatObject(@RecentlyNonNull Parcel parcel,
      int id, @RecentlyNonNull Float value, boolean prependIdAndZeroLength) {
    if (value == null) {
      if (prependIdAndZeroLength) {
        parcel.writeInt(0 | id);
      }
    } else {
      parcel.writeInt(0x00040000 | id);
      parcel.writeFloat(value);
    }
  }

  /**
  * Writes an IBinder value. If {@code binder} is null and
  * {@code prependIdAndZeroLength} is set, just the {@code id} will be written.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param binder IBinder.
  * @param prependIdAndZeroLength True to write the id and zero length.
  */
  public static void writeIBinder(@RecentlyNonNull Parcel parcel,
      int id, @RecentlyNonNull IBinder binder, boolean prependIdAndZeroLength) {
    if (binder == null) {
      if (prependIdAndZeroLength) {
        parcel.writeInt(0 | id);
      }
    } else {
      int startPosition = writeHeader(parcel, id);
      parcel.writeStrongBinder(binder);
      writeBlockLength(parcel, startPosition);
    }
  }

  /**
  * Writes an integer value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param value integer.
  */
  public static void writeInt(@RecentlyNonNull Parcel parcel,
      int id, int value) {
    parcel.writeInt(0x00040000 | id);
    parcel.writeInt(value);
  }

  /**
  * Writes an integer array value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param content int array
  * @param prependIdAndZeroLength True to write the id and zero length.
  */
  public static void writeIntArray(@RecentlyNonNull Parcel parcel,
      int id, @RecentlyNonNull int[] content, boolean prependIdAndZeroLength) {
    if (content == null) {
      if (prependIdAndZeroLength) {
        parcel.writeInt(0 | id);
      }
    } else {
      int startPosition = writeHeader(parcel, id);
      parcel.writeIntArray(content);
      writeBlockLength(parcel, startPosition);
    }
  }

  /**
  * Writes an Integer value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param value Integer.
  */
  public static void writeIntegerObject(@RecentlyNonNull Parcel parcel,
      int id, @RecentlyNonNull Integer value, boolean prependIdAndZeroLength) {
    if (value == null) {
      if (prependIdAndZeroLength) {
        parcel.writeInt(0 | id);
      }
    } else {
      parcel.writeInt(0x00040000 | id);
      parcel.writeInt(value);
    }
  }

  /**
  * Writes a List value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param list List
  * @param prependIdAndZeroLength True to write the id and zero length.
  */
  public static void writeList(@RecentlyNonNull Parcel parcel,
      int id, @RecentlyNonNull List list, boolean prependIdAndZeroLength) {
    if (list == null) {
      if (prependIdAndZeroLength) {
        parcel.writeInt(0 | id);
      }
    } else {
      int startPosition = writeHeader(parcel, id);
      parcel.writeList(list);
      writeBlockLength(parcel, startPosition);
    }
  }

  /**
  * Writes a long value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param value long.
  */
  public static void writeLong(@RecentlyNonNull Parcel parcel,
      int id, long value) {
    parcel.writeInt(0x00080000 | id);
    parcel.writeLong(value);
  }

  /**
  * Writes a Long value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param value Long.
  */
  public static void writeLongObject(@RecentlyNonNull Parcel parcel, int id,
      @RecentlyNonNull Long value, boolean prependIdAndZeroLength) {
    if (value == null) {
      if (prependIdAndZeroLength) {
        parcel.writeInt(0 | id);
      }
    } else {
      parcel.writeInt(0x00080000 | id);
      parcel.writeLong(value);
    }
  }

  /**
  * Writes a Parcel value.
  *
  * <p>This will do an appendFrom from {@code content}.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param content Parcel
  * @param prependIdAndZeroLength True to write the id and zero length.
  */
  public static void writeParcel(@RecentlyNonNull Parcel parcel, int id,
      @RecentlyNonNull Parcel content, boolean prependIdAndZeroLength) {
    if (content == null) {
      if (prependIdAndZeroLength) {
        parcel.writeInt(0 | id);
      }
    } else {
      int startPosition = writeHeader(parcel, id);
      parcel.appendFrom(content, 0, content.dataSize());
      writeBlockLength(parcel, startPosition);
    }
  }

  /**
  * Writes a Parcelable value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param content Parcelable
  * @param flags Parcelable flags
  * @param prependIdAndZeroLength True to write the id and zero length.
  */
  public static void writeParcelable(@RecentlyNonNull Parcel parcel,
      int id, @RecentlyNonNull Parcelable content, int flags, boolean prependIdAndZeroLength) {
    if (content == null) {
      if (prependIdAndZeroLength) {
        parcel.writeInt(0 | id);
      }
    } else {
      int startPosition = writeHeader(parcel, id);
      content.writeToParcel(parcel, flags);
      writeBlockLength(parcel, startPosition);
    }
  }

  /**
  * Writes a Short value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param value Short
  */
  public static void writeShort(@RecentlyNonNull Parcel parcel, int id,
      short value) {
    parcel.writeInt(0x00040000 | id);
    parcel.writeInt(value);
  }

  /**
  * Writes a String value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param content String
  * @param prependIdAndZeroLength True to write the id and zero length.
  */
  public static void writeString(@RecentlyNonNull Parcel parcel,
      int id, @RecentlyNonNull String content, boolean prependIdAndZeroLength) {
    if (content == null) {
      if (prependIdAndZeroLength) {
        parcel.writeInt(0 | id);
      }
    } else {
      int startPosition = writeHeader(parcel, id);
      parcel.writeString(content);
      writeBlockLength(parcel, startPosition);
    }
  }

  /**
  * Writes a String array value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param content String array
  * @param prependIdAndZeroLength True to write the id and zero length.
  */
  public static void writeStringArray(@RecentlyNonNull Parcel parcel,
      int id, @RecentlyNonNull String[] content, boolean prependIdAndZeroLength) {
    if (content == null) {
      if (prependIdAndZeroLength) {
        parcel.writeInt(0 | id);
      }
    } else {
      int startPosition = writeHeader(parcel, id);
      parcel.writeStringArray(content);
      writeBlockLength(parcel, startPosition);
    }
  }

  /**
  * Writes a List&lt;String&gt; value.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param list List&lt;String&gt;
  * @param prependIdAndZeroLength True to write the id and zero length.
  */
  public static void writeStringList(@RecentlyNonNull Parcel parcel,
      int id, @RecentlyNonNull List<String> list, boolean prependIdAndZeroLength) {
    if (list == null) {
      if (prependIdAndZeroLength) {
        parcel.writeInt(0 | id);
      }
    } else {
      int startPosition = writeHeader(parcel, id);
      parcel.writeStringList(list);
      writeBlockLength(parcel, startPosition);
    }
  }

  /**
  * Writes a type array value. All elements will be written in the same
  * way as {@link #writeSizedParcelable(Parcel, Parcelable, int)}
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param content type array
  * @param flags type flags
  * @param prependIdAndZeroLength True to write the id and zero length.
  */
  public static <T extends Parcelable> void writeTypedArray(@RecentlyNonNull Parcel parcel, int id, @RecentlyNonNull T[] content, int flags, boolean prependIdAndZeroLength) {
    if (content == null) {
      if (prependIdAndZeroLength) {
        parcel.writeInt(0 | id);
      }
    } else {
      int startPosition = writeHeader(parcel, id);
      int length = content.length;
      parcel.writeInt(length);
      for (int i = 0; i < length; i++) {
        T element = content[i];
        if (element == null) {
          parcel.writeInt(0);
        } else {
          writeSizedParcelable(parcel, element, flags);
        }
      }
      writeBlockLength(parcel, startPosition);
    }
  }

  /**
  * Writes a List&lt;T&gt; value. All elements will be written in the same
  * way as {@link #writeSizedParcelable(Parcel, Parcelable, int)}.
  *
  * @param parcel Parcel to write into.
  * @param id Field id.
  * @param content List&lt;T&gt;
  * @param prependIdAndZeroLength True to write the id and zero length.
  */
  public static <T extends Parcelable> void writeTypedList(@RecentlyNonNull Parcel parcel, int id, @RecentlyNonNull List<T> content, boolean prependIdAndZeroLength) {
    if (content == null) {
      if (prependIdAndZeroLength) {
        parcel.writeInt(0 | id);
      }
    } else {
      int startPosition = writeHeader(parcel, id);
      int length = content.size();
      parcel.writeInt(length);
      for (int i = 0; i < length; i++) {
        T element = content.get(i);
        if (element == null) {
          parcel.writeInt(0);
        } else {
          writeSizedParcelable(parcel, element, 0);
        }
      }
      writeBlockLength(parcel, startPosition);
    }
  }
}
