package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnevia.android.database.model.TrackedOrderItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackedOrderDao_Impl implements TrackedOrderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrackedOrderItem> __insertionAdapterOfTrackedOrderItem;

  public TrackedOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackedOrderItem = new EntityInsertionAdapter<TrackedOrderItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tracked_order_items` (`orderNo`,`status`,`statusLastUpdated`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackedOrderItem value) {
        stmt.bindString(1, value.getOrderNo());
        stmt.bindString(2, value.getStatus());
        stmt.bindLong(3, value.getStatusLastUpdated());
      }
    };
  }

  @Override
  public void insertOrders(final List<TrackedOrderItem> orders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrackedOrderItem.insert(orders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TrackedOrderItem> getAllOrders() {
    final String _sql = "SELECT * FROM tracked_order_items";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStatusLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "statusLastUpdated");
      final List<TrackedOrderItem> _result = new ArrayList<TrackedOrderItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new TrackedOrderItem(_cursor.getString(_cursorIndexOfOrderNo), _cursor.getString(_cursorIndexOfStatus), _cursor.getLong(_cursorIndexOfStatusLastUpdated)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
