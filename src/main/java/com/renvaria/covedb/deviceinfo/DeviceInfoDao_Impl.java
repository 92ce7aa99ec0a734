/*
 * Data access for the device_info table. insert writes one device row keyed by MAC address inside
 * a transaction. getDeviceInfoBy runs a one-shot query on the calling thread and maps the first
 * matching row back to an EntityDeviceInfo.
 */
package com.renvaria.covedb.deviceinfo;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

/**
 * Room implementation of DeviceInfoDao, in the form Room 1.1.1 generates it.
 */
@SuppressWarnings("unchecked")
public class DeviceInfoDao_Impl implements DeviceInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEntityDeviceInfo;

  public DeviceInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter holds the compiled insert and binds the entity's only column; INSERT OR REPLACE
    // makes a second insert with the same MAC address overwrite the row rather than fail.
    this.__insertionAdapterOfEntityDeviceInfo = new EntityInsertionAdapter<EntityDeviceInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `device_info`(`mac_address`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDeviceInfo value) {
        if (value.getMac_address() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMac_address());
        }
      }
    };
  }

  @Override
  public void insert(EntityDeviceInfo deviceInfo) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDeviceInfo.insert(deviceInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EntityDeviceInfo getDeviceInfoBy(String macAddress) {
    final String _sql = "SELECT * FROM device_info WHERE mac_address=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and mac_address=NULL never matches, so the lookup then
    // returns null.
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMacAddress = _cursor.getColumnIndexOrThrow("mac_address");
      final EntityDeviceInfo _result;
      // No matching row yields null rather than an empty entity, so callers must null-check the
      // result.
      if(_cursor.moveToFirst()) {
        _result = new EntityDeviceInfo();
        final String _tmpMac_address;
        _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
        _result.setMac_address(_tmpMac_address);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are released on every path, including when getColumnIndexOrThrow
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
