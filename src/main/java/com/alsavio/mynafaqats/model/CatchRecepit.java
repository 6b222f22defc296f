/*
 * A Room row for one receipt tied to an account, with Date timestamps stored through the
 * database's type converters. Serializable lets it travel in intents and bundles.
 */
package com.alsavio.mynafaqats.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

/**
 * A receipt of one account. for_him marks an amount in the account's favour; price and total hold
 * the same entered amount.
 */
@Entity
public class CatchRecepit implements Serializable {
    /**
     * 0 until inserted; Room then assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    /**
     * Id of the Customer row; AccountsTest shows that deleting that account is refused while a
     * receipt points to it.
     */
    public int customer_id;
    public int price;
    public int total;
    public boolean for_him;
    /**
     * A copy of the account's name kept beside customer_id.
     */
    public String customer_name;
    public Date create_at;
    public Date update_at;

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

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isFor_him() {
        return for_him;
    }

    public void setFor_him(boolean for_him) {
        this.for_him = for_him;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    /**
     * create_at can be set but has no getter here; Room reads the public field directly.
     */
    public void setCreate_at(Date create_at) {
        this.create_at = create_at;
    }

    public Date getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Date update_at) {
        this.update_at = update_at;
    }
}
