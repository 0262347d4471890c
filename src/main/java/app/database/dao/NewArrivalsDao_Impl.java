package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnevia.android.database.model.NewArrivalsItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NewArrivalsDao_Impl implements NewArrivalsDao {
  private final RoomDatabase __db;

  public NewArrivalsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public void deleteProducts(final List<String> productIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM New_Arrival_Items WHERE id NOT IN(");
    final int _inputSize = productIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : productIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NewArrivalsItem> getAllNewArrivalItems() {
    final String _sql = "select * from New_Arrival_Items";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<NewArrivalsItem> _result = new ArrayList<NewArrivalsItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new NewArrivalsItem(_cursor.getString(_cursorIndexOfProductId)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
