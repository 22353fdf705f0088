package com.elvezo.commonmain.domain.service

import dao.SearchRecordDao
import o1.m_2

/**
 * Subclasses must supply the DAO for the search_records table.
 */
abstract class DatabaseManager : m_2() {
    abstract val searchRecordDao: SearchRecordDao
}
