/*
 * A Room row for one account; Room reads and writes the public fields directly, and the tests fill
 * it through the setters.
 */
package com.alsavio.mynafaqats.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * An account. userType 1 is a customer, 0 a general account.
 */
@Entity
public class Customer implements Serializable {
    /**
     * 0 until inserted; Room assigns the id, and AccountsTest's customer helper copies it back
     * with setId.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String phone;
    public String address;
    /**
     * Filters CustomerDao.getAllStores(int); it has a setter but no getter.
     */
    public int userType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
