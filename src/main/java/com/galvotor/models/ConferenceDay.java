/*
 * Days of one conference, loaded from the provider's conference days URI and passed between
 * components as Parcelables. getDays queries a conference's days in ascending order,
 * createFromCursor numbers them from 1, and initFromCursor builds two display labels in the row's
 * timezone. getAllDaysItem supplies a made-up entry with id and index 0 for an all-days choice.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.galvotor.models;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvotor.R;
import com.galvotor.config.Config;
import com.galvotor.contentproviders.GalvotorProvider;
import com.galvotor.models.gen.BaseConferenceDay;
import com.galvotor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * View model to easily serialize/de-serialize conference days
 */
public class ConferenceDay extends BaseConferenceDay implements Parcelable
{
    /** data for the modified day wrapper */
    private int mIndex;
    /**
     * Set from DateUtils.formatShortDate in initFromCursor.
     */
    private String mMediumFormattedDay;
    /**
     * Set from DateUtils.formatMediumDate in initFromCursor and returned by toString.
     */
    private String mLongFormattedDay;


    public int getIndex()
    {
        return mIndex;
    }

    public void setIndex(int index)
    {
        mIndex = index;
    }

    public String getMediumFormattedDay()
    {
        return mMediumFormattedDay;
    }

    public void setMediumFormattedDay(String mediumFormattedDay)
    {
        mMediumFormattedDay = mediumFormattedDay;
    }

    public void setLongFormattedDay(String longFormattedDay)
    {
        mLongFormattedDay = longFormattedDay;
    }

    public String getLongFormattedDay()
    {
        return mLongFormattedDay;
    }

    public static List<ConferenceDay> getDays(Context ctx, long conferenceId) {
        String selection = "conferences._id = ?";
        String[] selectionArgs = { Long.toString(conferenceId) };
        // Ascending order makes the 1-based index given in createFromCursor follow the order of
        // the days.
        String sortOrder = "day ASC";

        ContentResolver contentResolver = ctx.getContentResolver();
        Cursor cursor = contentResolver.query(GalvotorProvider.CONFERENCE_DAYS_URI,
                GalvotorProvider.CONFERENCE_DAYS_PROJECTION,
                selection,
                selectionArgs,
                sortOrder);

        return ConferenceDay.createFromCursor(ctx, cursor);
    }

    public static List<ConferenceDay> createFromCursor(Context context, Cursor cursor)
    {
        List<ConferenceDay> records = new ArrayList<ConferenceDay>();

        // use the 1-based index to denote the conference day
        int index = 1;

        cursor.moveToFirst();

        while(!cursor.isAfterLast())
        {
            ConferenceDay record = new ConferenceDay();
            record.initFromCursor(context, cursor);
            record.setIndex(index);

            records.add(record);

            cursor.moveToNext();
            index += 1;
        }

        // The cursor is closed here, so callers must not use it afterwards.
        cursor.close();

        return records;
    }

    public void initFromCursor(Context context, Cursor cursor)
    {
        super.initFromCursor(cursor);
        // The row must carry a timezone column; both labels are formatted in that zone rather than
        // the device's.
        String timeZone = cursor.getString(
                cursor.getColumnIndex("timezone"));
        setMediumFormattedDay(DateUtils.formatShortDate(getDay(), timeZone));
        setLongFormattedDay(DateUtils.formatMediumDate(getDay(), timeZone));
    }

    public static ConferenceDay getAllDaysItem(Config config)
    {
        ConferenceDay day = new ConferenceDay();
        // Id 0 and index 0 set this entry apart from stored days, whose index starts at 1.
        day.setId(0l);
        day.setIndex(0);
        // The day field holds the translated label here, so for this item it is not a yyyy-MM-dd
        // string.
        day.setDay(config.t(R.string.day_all));
        day.setLongFormattedDay(config.t(R.string.day_all));
        day.setMediumFormattedDay(config.t(R.string.day_all));

        return day;
    }

    @Override
    public String toString()
    {
        // Views that show items through toString display the long label.
        return mLongFormattedDay;
    }

    /************************************************
     * Parcelable interface implementation methods. *
     ************************************************/

    public ConferenceDay(Parcel in)
    {
        // Fields are read in exactly the order writeToParcel writes them: id, index, day, medium
        // label, long label. Changing one side without the other misreads the parcel.
        setId(in.readLong());
        setIndex(in.readInt());
        setDay(in.readString());
        setMediumFormattedDay(in.readString());
        setLongFormattedDay(in.readString());
    }

    public static final Creator<ConferenceDay> CREATOR = new Creator<ConferenceDay>()
    {
        public ConferenceDay createFromParcel(Parcel in)
        {
            return new ConferenceDay(in);
        }

        public ConferenceDay[] newArray(int size)
        {
            return new ConferenceDay[size];
        }
    };

    public ConferenceDay() {}

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeLong(getId());
        out.writeInt(getIndex());
        out.writeString(getDay());
        out.writeString(getMediumFormattedDay());
        out.writeString(getLongFormattedDay());
    }
}
