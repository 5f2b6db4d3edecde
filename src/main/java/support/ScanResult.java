/*
 * Mutable root of a decoded barcode: raw bytes and text, format, display value, value type and
 * corners, plus one typed sub-record for each kind of value.
 */
package support;

import android.graphics.Point;

/**
 * A barcode as the scanner decoded it; the fields of values it does not hold stay null.
 */
public final class ScanResult {
    public byte[] rawBytes;
    public String rawValue;
    public int format;
    public String displayValue;
    public int valueType;
    public Point[] cornerPoints;
    public AddressData addressData;
    public CalendarData calendarData;
    public EmailData emailData;
    public EventData eventData;
    public PersonData personData;
    public PhoneData phoneData;
    public SmsData smsData;
    public StructuredData structuredData;
    public UrlData urlData;
}
