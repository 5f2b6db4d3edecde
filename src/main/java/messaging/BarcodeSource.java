/*
 * Read-only view of one scanned barcode: raw bytes and text, format and value type, and its place
 * in the frame as a box and corners. It also has one typed accessor per kind of value, and only
 * the kinds the scan holds return non-null.
 */
package messaging;

import barcode.AddressInfo;
import barcode.CalendarInfo;
import barcode.ContactInfo;
import barcode.SmsInfo;
import barcode.UrlInfo;

import details.EventInfo;

import records.PersonInfo;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * A scanned barcode's values; each is null where the scan has none.
 */
public interface BarcodeSource {
    byte[] getRawBytes();

    String getRawValue();

    int getFormat();

    String getDisplayValue();

    int getValueType();

    Rect getBoundingBox();

    Point[] getCornerPoints();

    AddressInfo getAddressInfo();

    CalendarInfo getCalendarEvent();

    ContactInfo getEmailInfo();

    EventInfo getEventInfo();

    PersonInfo getPersonInfo();

    UrlInfo getPhoneNumber();

    SmsInfo getSmsInfo();

    PersonInfo getStructuredData();

    UrlInfo getUrl();
}
