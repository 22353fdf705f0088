package com.elvezo.commonmain.domain.service

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.SearchRecordDao
import dao.SearchRecordDao_Impl
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.TreeMap

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DatabaseManager_Impl : DatabaseManager() {
  /**
   * Built on the first read of searchRecordDao and reused after that; it receives this database so
   * its queries run through it.
   */
  private val _searchRecordDao: Lazy<SearchRecordDao> = lazy {
    SearchRecordDao_Impl(this)
  }

  /**
   * Only search_records is watched; the two empty maps declare no shadow tables and no views
   * depending on tables.
   */
  public override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "search_records")

  /**
   * Wraps a schema check for search_records in an open callback, then builds the result from
   * config.context, config.name and that callback.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate version 1 is the schema version; the two equal strings are the identity hashes
    // RoomOpenHelper compares against the one stored in the database.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // time_stamp is the only nullable column, which matches notNull = false in the expected
        // schema below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `result_text` TEXT NOT NULL, `counts` INTEGER NOT NULL, `time_stamp` TEXT)")
      }

      // Must remove everything createAllTables makes, so a later createAllTables starts from
      // nothing.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `search_records`")
      }

      // Nothing is seeded after the table is first created.
      public override fun onCreate(db: SupportSQLiteDatabase) {
      }

      // Keeps the open database and starts the invalidation tracker that the records Flow needs.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
      }

      // Compares the expected schema of `search_records` with the one found in the database.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Column arguments are name, type, notNull, primary-key position (0 means not in the key),
        // default value and origin (1 for the expected schema).
        val _columnsSearchRecords: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(4)
        _columnsSearchRecords.put("result_text", TableInfo.Column("result_text", "TEXT", true, 0,
            null, 1))
        _columnsSearchRecords.put("counts", TableInfo.Column("counts", "INTEGER", true, 0, null,
            1))
        _columnsSearchRecords.put("time_stamp", TableInfo.Column("time_stamp", "TEXT", false, 0,
            null, 1))
        // id is the single primary-key column, at position 1.
        _columnsSearchRecords.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            1))
        // No foreign keys are expected, so any foreign key read from the database makes the
        // comparison fail.
        val _foreignKeysSearchRecords: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesSearchRecords: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoSearchRecords: TableInfo = TableInfo("search_records", _columnsSearchRecords,
            _foreignKeysSearchRecords, _indicesSearchRecords)

        val _existingColumns: Map<String, TableInfo.Column> =
            db.query("PRAGMA table_info(`search_records`)").use { cursor ->
          if (cursor.columnCount <= 0) {
            emptyMap()
          } else {
            val nameIndex = cursor.getColumnIndex("name")
            val typeIndex = cursor.getColumnIndex("type")
            val notNullIndex = cursor.getColumnIndex("notnull")
            val pkIndex = cursor.getColumnIndex("pk")
            val defaultValueIndex = cursor.getColumnIndex("dflt_value")
            buildMap<String, TableInfo.Column> {
              while (cursor.moveToNext()) {
                val name: String = cursor.getString(nameIndex)
                val type: String = cursor.getString(typeIndex)
                val notNull = cursor.getInt(notNullIndex) != 0
                // 0 for ordinary columns, otherwise the 1-based position in the primary key.
                val primaryKeyPosition = cursor.getInt(pkIndex)
                val defaultValue: String? = cursor.getString(defaultValueIndex)
                // Origin 2 marks the column as read from the database rather than declared.
                put(name, TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, 2))
              }
            }
          }
        }

        // foreign_key_list gives one row per column of each key; rows sharing an id form one
        // composite key, and seq is the column's position in it.
        val _existingForeignKeys: Set<TableInfo.ForeignKey> =
            db.query("PRAGMA foreign_key_list(`search_records`)").use { cursor ->
          val idColumnIndex = cursor.getColumnIndex("id")
          val seqColumnIndex = cursor.getColumnIndex("seq")
          val tableColumnIndex = cursor.getColumnIndex("table")
          val onDeleteColumnIndex = cursor.getColumnIndex("on_delete")
          val onUpdateColumnIndex = cursor.getColumnIndex("on_update")
          val mappingIdColumnIndex = cursor.getColumnIndex("id")
          val mappingSeqColumnIndex = cursor.getColumnIndex("seq")
          val fromColumnIndex = cursor.getColumnIndex("from")
          val toColumnIndex = cursor.getColumnIndex("to")
          // The first pass gathers every column mapping and sorts it, so the column lists built
          // below follow that order.
          val mappings: List<ForeignKeyWithSequence> = buildList<ForeignKeyWithSequence> {
            while (cursor.moveToNext()) {
              val id = cursor.getInt(mappingIdColumnIndex)
              val seq = cursor.getInt(mappingSeqColumnIndex)
              val from: String = cursor.getString(fromColumnIndex)
              val to: String = cursor.getString(toColumnIndex)
              add(ForeignKeyWithSequence(id, seq, from, to))
            }
          }.sorted()
          // Rewinds to before the first row so the second pass sees every row again.
          cursor.moveToPosition(-1)
          buildSet<TableInfo.ForeignKey> {
            while (cursor.moveToNext()) {
              // Only the seq-0 row creates a key. For rows (0,0,a,x) and (0,1,b,y), a single
              // ForeignKey is built with columns [a,b] referencing [x,y].
              if (cursor.getInt(seqColumnIndex) != 0) {
                continue
              }
              val id = cursor.getInt(idColumnIndex)
              val columnNames = ArrayList<String>()
              val referenceColumnNames = ArrayList<String>()
              for (mapping in mappings.filter { it.id == id }) {
                columnNames.add(mapping.from)
                referenceColumnNames.add(mapping.to)
              }
              val table: String = cursor.getString(tableColumnIndex)
              val onDelete: String = cursor.getString(onDeleteColumnIndex)
              val onUpdate: String = cursor.getString(onUpdateColumnIndex)
              add(TableInfo.ForeignKey(table, onDelete, onUpdate, columnNames, referenceColumnNames))
            }
          }
        }

        // The result is null when index_list lacks a needed column or when any one index cannot be
        // read.
        val _existingIndices: Set<TableInfo.Index>? =
            db.query("PRAGMA index_list(`search_records`)").use indexList@{ cursor ->
          val nameColumnIndex = cursor.getColumnIndex("name")
          val originColumnIndex = cursor.getColumnIndex("origin")
          val uniqueColumnIndex = cursor.getColumnIndex("unique")
          if (nameColumnIndex == -1 || originColumnIndex == -1 || uniqueColumnIndex == -1) {
            return@indexList null
          }
          buildSet<TableInfo.Index> {
            while (cursor.moveToNext()) {
              // Only indexes made with CREATE INDEX (origin "c") are kept; UNIQUE-constraint and
              // primary-key indexes are skipped.
              if ("c" != cursor.getString(originColumnIndex)) {
                continue
              }
              val indexName: String = cursor.getString(nameColumnIndex)
              // A unique value of exactly 1 makes the index unique.
              val unique = cursor.getInt(uniqueColumnIndex) == 1
              val index: TableInfo.Index? =
                  db.query("PRAGMA index_xinfo(`" + indexName + "`)").use indexInfo@{ indexCursor ->
                val seqnoColumnIndex = indexCursor.getColumnIndex("seqno")
                val cidColumnIndex = indexCursor.getColumnIndex("cid")
                val columnNameIndex = indexCursor.getColumnIndex("name")
                val descColumnIndex = indexCursor.getColumnIndex("desc")
                if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || columnNameIndex == -1 ||
                    descColumnIndex == -1) {
                  return@indexInfo null
                }
                // Keyed by seqno, so columns and their sort orders come out in index position
                // order whatever the row order.
                val columnsMap = TreeMap<Int, String>()
                val ordersMap = TreeMap<Int, String>()
                while (indexCursor.moveToNext()) {
                  // A negative cid marks the rowid or an expression entry, which is left out of
                  // the column list.
                  if (indexCursor.getInt(cidColumnIndex) < 0) {
                    continue
                  }
                  val seqno = indexCursor.getInt(seqnoColumnIndex)
                  val columnName: String = indexCursor.getString(columnNameIndex)
                  // A desc flag above 0 gives DESC, otherwise ASC.
                  val order = if (indexCursor.getInt(descColumnIndex) > 0) "DESC" else "ASC"
                  columnsMap[seqno] = columnName
                  ordersMap[seqno] = order
                }
                TableInfo.Index(indexName, unique, columnsMap.values.toList(), ordersMap.values.toList())
              }
              // A single unreadable index makes the whole index set null instead of a partial set.
              if (index == null) {
                return@indexList null
              }
              add(index)
            }
          }
        }

        val _existingSearchRecords: TableInfo = TableInfo("search_records", _existingColumns, _existingForeignKeys,
            _existingIndices)
        // Any difference in columns, foreign keys or indices fails validation, and the message
        // shows the expected and found tables.
        if (!_infoSearchRecords.equals(_existingSearchRecords)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              search_records(com.elvezo.commonmain.data.dto.LocalSearchRecord).
               Expected:
              """.trimIndent() + "\n" + _infoSearchRecords + "\n" + " Found:\n" + _existingSearchRecords)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "7b2a3f7c0e5d4c1f9a8b6e2d1c0f3a45", "7b2a3f7c0e5d4c1f9a8b6e2d1c0f3a45")
    // The SQLite implementation actually used is whichever open-helper factory the configuration
    // carries.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  public override fun clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    // If the delete throws, setTransactionSuccessful is skipped, so endTransaction in finally
    // rolls the delete back.
    try {
      super.beginTransaction()
      // Removes the rows but keeps the table; under AUTOINCREMENT, ids already used are not
      // reused.
      _db.execSQL("DELETE FROM `search_records`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    // SearchRecordDao is listed with an empty list because it needs no type converters.
    _typeConvertersMap.put(SearchRecordDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // Returns an empty list whatever specs are passed in.
    val _autoMigrations: List<Migration> = Arrays.asList<Migration>()
    return _autoMigrations
  }

  /**
   * Every read returns the same DAO instance held by the lazy field.
   */
  public override val searchRecordDao: SearchRecordDao
    get() = _searchRecordDao.value
}
