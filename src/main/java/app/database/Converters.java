package app.database;

import app.device.codes.RoughnessParameter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class is for converting text format (string) from the database to {@link Date}
 * and {@link Enum} to and from text format (string) for storing it in the database.
 */
public abstract class Converters {

    /**
     * Data format from string -> dd.MM.yyyy - HH:mm:ss = EX: 07.04.2020 - 17:34:53
     * One formatter per thread, since a SimpleDateFormat can't be shared between threads.
     */
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = ThreadLocal.withInitial(() -> new SimpleDateFormat("dd.MM.yyyy - HH:mm:ss"));

    /**
     * Method for parsing the date from database and converting it to the {@link Date}.
     *
     * @param value the date persisted in the database.
     * @return the DateTime object, or null if the value can not be parsed.
     */
    public static Date parseDate(String value){
        // Returns null when the text does not match DATE_FORMAT. The error is only printed.
        Date dateTime = null;
        try {
            // Parsed in the default time zone and locale, as set on DATE_FORMAT.
            dateTime = DATE_FORMAT.get().parse(value);
        }catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Method for converting enum to string for the database.
     *
     * @param type in type of {@link RoughnessParameter} that should be persisted.
     * @return name of the parameter
     * @see RoughnessParameter
     */
    public static String toName(RoughnessParameter type){
        // A null type throws NullPointerException.
        return type.name();
    }

    /**
     * Method for converting string from database to enum {@link RoughnessParameter}.
     *
     * @param name is the string name of a parameter type from database.
     * @return {@link RoughnessParameter} enum value.
     * @see RoughnessParameter
     */
    public static RoughnessParameter fromName(String name){
        // Unknown names throw IllegalArgumentException. Renaming an enum constant therefore makes
        // stored rows unreadable.
        return RoughnessParameter.valueOf(name);
    }
}
