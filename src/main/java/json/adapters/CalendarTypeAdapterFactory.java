/*
 * Gson factory that hands out one stored adapter only when the requested raw type is exactly
 * Calendar or GregorianCalendar. For every other type it returns null, so Gson moves on to its
 * next registered factory.
 */
package json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Hands out the given adapter for exactly Calendar and GregorianCalendar.
 */
public final class CalendarTypeAdapterFactory implements TypeAdapterFactory {
    public final Class<Calendar> calendarClass;
    public final Class<GregorianCalendar> gregorianCalendarClass;
    public final TypeAdapter adapter;

   public CalendarTypeAdapterFactory(TypeAdapter<Calendar> adapter) {
        this.calendarClass = Calendar.class;
       this.gregorianCalendarClass = GregorianCalendar.class;
        this.adapter = adapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Raw types are compared by reference, not by assignability, so a subclass of
        // GregorianCalendar gets null here.
        return rawType != this.calendarClass && rawType != gregorianCalendarClass ? null : adapter;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + this.calendarClass.getName() + '+' + this.gregorianCalendarClass.getName() + ",adapter=" + this.adapter + ']';
    }
}
