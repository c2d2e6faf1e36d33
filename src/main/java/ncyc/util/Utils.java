package ncyc.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Various utilities.
 * 
 */
public final class Utils {
  /**
   * Calendar for getting time.
   */
  private Calendar calendar;

  /**
   * Initializes new utils.
   */
  public Utils() {
    // One Calendar is reused by currentTime, which resets it to the current moment on every call.
    calendar = Calendar.getInstance();
  }

  /**
   * Splits string by delimiter. After each match the search continues one
   * character after the start of the delimiter.
   * 
   * @param aString        string to split
   * @param aDelimiter     delimiter
   * @return array of split parts
   */
  public static String[] split(final String aString, final String aDelimiter) {
    int offset = 0;
    int index;
    final Vector vector = new Vector();
    // The search resumes at index + 1, not after the whole delimiter. So "a,,b" with "," gives
    // ["a", "", "b"], but "a::b" with "::" gives ["a", ":b"].
    for (; (index = aString.indexOf(aDelimiter, offset)) >= 0; offset = index + 1) {
      vector.addElement(aString.substring(offset, index));
    }

    // The tail after the last match is always added, so an empty string gives [""] and a string
    // with no match gives a single element.
    vector.addElement(aString.substring(offset));

    final String[] result = new String[vector.size()];
    vector.copyInto(result);

    return result;
  }

  /**
   * Converts Vector of Integers to int[].
   * @param vector
   * @return int array
   */
  public static int[] toIntArray(final Vector vector) {
    // Every element must be an Integer, or a ClassCastException is thrown. An empty vector gives a
    // zero-length array.
    final int[] array = new int[vector.size()];
    for (int i = 0; i < vector.size(); i++) {
      array[i] = ((Integer) vector.elementAt(i)).intValue();
    }
    return array;
  }

  /**
   * Wraps int value as integer and adds it to aVector.
   * @param aVector destination vector
   * @param i value to add
   */
  public static void addInt(final Vector aVector, final int i) {
    aVector.addElement(new Integer(i));
  }

  /**
   * Pads value with '0' if it is between 0 and 9.
   * @param aValue value to pad
   * @return string value padded with '0' or just value if it is negative
   * or >= 10
   */
  public static String padTwo(final int aValue) {
    // For example, 5 gives "05", 12 gives "12" and -3 gives "-3".
    String result = new StringBuffer().append(aValue).toString();
    if (aValue < 10 && aValue >= 0) {
      result = new StringBuffer().append("0").append(aValue).toString();
    }
    return result;
  }

  /**
   * Returns current time.
   * @return current time
   */
  public final String currentTime() {
    String result = "";
    try {
      // The time must be set before reading the fields, or they keep the moment of the previous
      // call.
      calendar.setTime(new Date());
      // HOUR_OF_DAY is the 24-hour clock, so 9:05 pm is returned as "21:05".
      return new StringBuffer().append(padTwo(calendar.get(Calendar.HOUR_OF_DAY))).append(":")
          .append(padTwo(calendar.get(Calendar.MINUTE))).toString();
    } catch (Exception e) {
      // Any failure yields the empty string rather than a partial time.
      return result;
    }
  }

  /**
   * Loads image from resource directory.
   * @param aName image name
   * @return loaded image or null if image was not loaded
   */
  public static Image loadImage(final String aName) {
    try {
      // The path is absolute under /dstr/, so "icon.png" loads "/dstr/icon.png". Any failure,
      // including a missing file, returns null.
      return Image.createImage(new StringBuffer().append("/"+"dstr"+"/").append(aName).toString());
    } catch (Exception ioException) {
      return null;
    }
  }
  
  /**
   * Opens the record store, adding a first record if it is empty.
   */
  public static RecordStore openRecordStore() {
    RecordStore store = null;
    try {
      // Passing true creates the store when it does not exist yet. The store is returned open and
      // is not closed here.
      store = RecordStore.openRecordStore("cycdrt1", true);
      if (store.getNumRecords() <= 0) {
        // Seeding two bytes means record 1 exists for readRecord on first run. If opening fails,
        // the exception is swallowed and null is returned.
        store.addRecord("1p".getBytes(), 0, 2);
      }
    } catch (Exception e) {
      
    }
    return store;
  }
  
  /**
   * Reads the first record from the record store.
   * @return record content or "0p" if it could not be read
   */
  public final String readRecord() {
    String result = "0p";
    try {
      RecordStore store = openRecordStore();
      // Record IDs start at 1, so this is the first record added. A null store ends in the catch
      // and the default "0p" is kept.
      byte[] data = store.getRecord(1);
      store.closeRecordStore();
      result = new String(data);
    } catch (Exception e) {
    }
    return result;
  } 
}
