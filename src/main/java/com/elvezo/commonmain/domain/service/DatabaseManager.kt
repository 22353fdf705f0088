/*
 * Declares the Room database type through which callers get the search-record DAO.
 */
package com.elvezo.commonmain.domain.service

import androidx.room.RoomDatabase
import dao.SearchRecordDao

abstract class DatabaseManager : RoomDatabase() {
    abstract val searchRecordDao: SearchRecordDao
}
