// Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric lacks.
// It keeps the contacts inserted into it, each a "display_name" and a "number", and answers the
// phone_lookup filter query. Tests register it; the app never does.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ContactsProvider extends ContentProvider {
	private final List<ContentValues> contacts = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		contacts.add(values);
		// Ids are the list size, 1, 2, … in insertion order, where the real provider assigns its
		// own row ids.
		return ContentUris.withAppendedId(uri, contacts.size());
	}

	// phone_lookup/<number>: the projection's columns of each contact with that number
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		if (!uri.getPathSegments().get(0).equals("phone_lookup")) {
			return cursor;
		}
		for (ContentValues contact : contacts) {
			// Only an exact string match counts here, whereas the real phone_lookup compares
			// numbers loosely, ignoring formatting.
			if (uri.getLastPathSegment().equals(contact.getAsString("number"))) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					row[i] = contact.get(projection[i]);
				}
				cursor.addRow(row);
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Changes nothing and reports 0 rows, where the real provider updates matching rows.
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
