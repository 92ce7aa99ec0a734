/*
 * Reads every phone-number row from the contacts provider, sorted by display name. It turns each
 * row into a CoveContact holding contact id, name, number and a running index. A row is dropped
 * when the list already contains an equal contact.
 */
package com.renvaria.android.fitnessbuddies.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.renvaria.android.fitnessbuddies.models.CoveContact;

import java.util.ArrayList;

public class ContactUtils {
    public static ArrayList<CoveContact> getContacts(Context context) {
        ArrayList<CoveContact> contactsList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "display_name ASC");
        // Counts every cursor row, kept or dropped, so a dropped duplicate leaves a gap: if the
        // third of four rows equals an earlier one, the kept rows get 0, 1 and 3.
        long position = 0;
        while (cursor.moveToNext()) {
            String phoneNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            String contact_id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            CoveContact coveContact = new CoveContact(contact_id, name, phoneNo, position++);
            if (!contactsList.contains(coveContact)) {
                contactsList.add(coveContact);
            }
        }
        cursor.close();
        return contactsList;
    }
}
