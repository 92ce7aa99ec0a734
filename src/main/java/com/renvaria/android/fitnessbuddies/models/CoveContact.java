package com.renvaria.android.fitnessbuddies.models;

import java.util.Objects;

/**
 * One phone number of a contact of the phone's address book, at its position in the list. Two
 * entries are the same when they are the same contact's same number.
 */
public class CoveContact {

    private final String contactId;
    private final String name;
    private final String phoneNumber;
    private final long position;

    public CoveContact(String contactId, String name, String phoneNumber, long position) {
        this.contactId = contactId;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CoveContact)) return false;
        CoveContact other = (CoveContact) o;
        return Objects.equals(contactId, other.contactId) && Objects.equals(phoneNumber, other.phoneNumber);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contactId, phoneNumber);
    }
}
