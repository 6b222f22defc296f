/*
 * A Room table of users, each a name under an id that Room generates.
 */
package com.alsavio.mynafaqats.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class User implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
}
