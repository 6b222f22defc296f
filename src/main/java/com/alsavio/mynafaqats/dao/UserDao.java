/*
 * Room access to User rows with the same shape as the other DAOs: synchronous writes, a
 * synchronous lookup by id and LiveData lists.
 */
package com.alsavio.mynafaqats.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.alsavio.mynafaqats.model.User;

import java.util.List;

@Dao
public interface UserDao {

    /**
     * REPLACE overwrites a row with the same id; the result is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(User user);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllProducts(List<User> users);

    @Delete
    void delete(User user);

    @Query("Delete from User where id in (:products)")
    void deleteWithProducts(List<Integer> products);

    @Update
    void update(User user);

    @Query("Select * from User order by id desc")
    LiveData<List<User>> getAllStores();

    /**
     * name is the full LIKE pattern; nothing is added around it.
     */
    @Query("SELECT * FROM User WHERE name like :name")
    LiveData<List<User>> getAllSearchCartItem(String name);

    /**
     * Runs synchronously and returns null for an unknown id.
     */
    @Query("Select * from User where id=:id order by id desc")
    User getStores(int id);
}
