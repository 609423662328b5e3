/*
 * Reads and updates the app's bundled SQLite content of chapters, prayers, categories and
 * subcategories, plus a favourites table that stores only chapter ids. The nested helper builds
 * every table on first use by running an SQL script from the assets, line by statement. The outer
 * class turns query rows into plain strings, Kapitel lists or Bittgebet objects, and writes only
 * the favourites table. Methods that do not call getWritableDatabase themselves rely on db being
 * set, so open() (or one of the three methods that set db) must run before them.
 */
package de.caldelin.hisnulmuslim;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

public class DatabaseAdapter {
	
	
	/**
	 * Owns the connection; its close() closes the database that db points to.
	 */
	DBHelper helper ;
	/**
	 * Shared handle used by most queries; it is null until open() or a method that calls
	 * getWritableDatabase has run, and still points at a closed database after close().
	 */
	SQLiteDatabase db ;
	
	/**
	 * Building the helper does not open or create the database; that waits for the first
	 * getWritableDatabase call.
	 */
	public DatabaseAdapter(Context context){
		helper = new DBHelper(context) ;
	}
	
	
	/**
	 * Returning this lets a caller chain construction, open and a query in one expression.
	 */
	public DatabaseAdapter open(){
		db = helper.getWritableDatabase() ;
		return this ;
	}
	
	
	/**
	 * Closes the connection; methods that use db without fetching it again need another open()
	 * afterwards.
	 */
	public void close(){
		helper.close() ;
	}
	
	/**
	 * Every query method stores its result here and closes it once it has read it.
	 */
	Cursor cursor ;
	
	
	// Alle Kapitel als "id titel" hintereinander
	public String getAllData(){
		db = helper.getWritableDatabase() ;
		String[] columns = {DBHelper.ID_COLUMN, DBHelper.TITEL_COLUMN} ;
		cursor = db.query(DBHelper.TABLE_NAME_KAPITELN, columns, null, null, null, null, null);
		StringBuffer buffer = new StringBuffer() ;
		while(cursor.moveToNext()){
			int cid = cursor.getInt(0);
			String titel = cursor.getString(1);
			buffer.append(cid + " " + titel) ;
		}
		cursor.close() ;
		return buffer.toString() ;
	}
	
	
	// Felder eines Bittgebets, jeweils mit "#" abgeschlossen
	public String getBittgebet(String bittgebet_id){
		db = helper.getWritableDatabase() ;
		String[] columns = {DBHelper.ID_COLUMN, DBHelper.CONTENT_COLUMN, DBHelper.ARABIC_COLUMN, DBHelper.LATEIN_COLUMN} ;
		// Filters on bittgebet_id; each row becomes four fields each closed by "#", so a row with
		// id 5 gives "5#content#arabic#latein#" and splitting on "#" yields four values per row.
		cursor = db.query(DBHelper.TABLE_NAME_BITTGEBETE, columns,
				DBHelper.BITTGEBET_ID_COLUMN+"=?",
				new String[]{
						String.valueOf(bittgebet_id),
				}, null, null, null, null);
		StringBuffer buffer = new StringBuffer() ;
		while(cursor.moveToNext()){
			int id = cursor.getInt(0);
			String content = cursor.getString(1);
			String arabic = cursor.getString(2);
			String latein = cursor.getString(3);
			buffer.append(id + "#" + content + "#" + arabic + "#" + latein + "#") ;
		}
		cursor.close() ;
		return buffer.toString() ;
	}
	
	
	/**
	 * Expects exactly one chapter with this id; only the first row's title is read.
	 */
	public String getKapitelTitel(int kapitel_id){
		db = helper.getWritableDatabase() ;
		cursor = db.query(DBHelper.TABLE_NAME_KAPITELN, new String[]{
					DBHelper.TITEL_COLUMN
				} ,
				DBHelper.ID_COLUMN+"=?",
				new String[]{
						String.valueOf(kapitel_id),
				}, null, null, null, null);
		if(cursor != null){
			cursor.moveToFirst();
		}
		StringBuffer buffer = new StringBuffer() ;
		String titel = cursor.getString(0);
		cursor.close() ;
		buffer.append(titel) ;
		return buffer.toString() ;
	}
	
	
	// Kapitel einer Unterkategorie
	public ArrayList<Kapitel> getBittgebetList(int kategorie_id, int unterkategorie_id){
		
			ArrayList<Kapitel> hisnulmuslim_kapitel = new ArrayList<Kapitel>() ;			
						
				// Only the subcategory id filters the rows; kategorie_id is not checked against
				// the table and is just copied into each Kapitel.
				cursor = db.query(DBHelper.TABLE_NAME_KAPITELN, new String[]{
							DBHelper.ID_COLUMN,
							DBHelper.TITEL_COLUMN 
					} ,						
						DBHelper.UNTERKATEGORIE_COLUMN+"=?",
						new String[]{
								String.valueOf(unterkategorie_id),
						}, null, null, null, null);
				
				
				while(cursor.moveToNext()){					
						Kapitel k = new Kapitel() ;					
						int id = cursor.getInt(0);
						String titel = cursor.getString(1);
						k.setId(id);
						k.setKategorie(kategorie_id);
						k.setUnterkategorie(unterkategorie_id);
						k.setTitel(titel);
						hisnulmuslim_kapitel.add(k) ;	
				}				
				cursor.close() ;
			
			return hisnulmuslim_kapitel ;				 
	}
	
	
	// Kapitel einer Kategorie
	public ArrayList<Kapitel> getBittgebetListNachKategorie(int kategorie_id){
		
			ArrayList<Kapitel> hisnulmuslim_kapitel = new ArrayList<Kapitel>() ;
			
				// Here the subcategory comes from each row, so chapters of all subcategories of
				// the category are returned together.
				cursor = db.query(DBHelper.TABLE_NAME_KAPITELN, new String[]{
							DBHelper.ID_COLUMN,
							DBHelper.UNTERKATEGORIE_COLUMN,
							DBHelper.TITEL_COLUMN 
					} ,
						DBHelper.KATEGORIE_COLUMN+"=?",
						new String[]{
								String.valueOf(kategorie_id),
						}, null, null, null, null);
				
				while(cursor.moveToNext()){
						Kapitel k = new Kapitel() ;
						int id = cursor.getInt(0);
						int unterkategorie_id = cursor.getInt(1);
						String titel = cursor.getString(2);
						k.setId(id);
						k.setKategorie(kategorie_id);
						k.setUnterkategorie(unterkategorie_id);
						k.setTitel(titel);
						hisnulmuslim_kapitel.add(k) ;
				}
				cursor.close() ;
			
			return hisnulmuslim_kapitel ;
	}
	
	
	/**
	 * Reads the column named unterkategorie of the subcategory table as the title; like the other
	 * single-row lookups it expects one matching row.
	 */
	public String getUnterkategorieTitel(int unterkategorie_id){
		cursor = db.query(DBHelper.TABLE_NAME_UNTERKAT, new String[]{
					DBHelper.UNTERKATEGORIE_COLUMN
				} ,
				DBHelper.ID_COLUMN+"=?",
				new String[]{
						String.valueOf(unterkategorie_id),
				}, null, null, null, null);
		if(cursor != null){
			cursor.moveToFirst();
		}
		StringBuffer buffer = new StringBuffer() ;
		String titel = cursor.getString(0);
		cursor.close() ;
		buffer.append(titel) ;
		return buffer.toString() ;
	}
	
	
	public String getKategorieTitel(int kategorie_id){
		cursor = db.query(DBHelper.TABLE_NAME_KAT, new String[]{
					DBHelper.KATEGORIE_COLUMN
				} ,
				DBHelper.ID_COLUMN+"=?",
				new String[]{
						String.valueOf(kategorie_id),
				}, null, null, null, null);
		if(cursor != null){
			cursor.moveToFirst();
		}
		StringBuffer buffer = new StringBuffer() ;
		String titel = cursor.getString(0);
		cursor.close() ;
		buffer.append(titel) ;
		return buffer.toString() ;
	}
	
	
	// Liefert nur das letzte Bittgebet des Kapitels
	public Bittgebet getBittgebetDetails2(int kapitel_id){
		// If no prayer matches, the returned Bittgebet is the fresh object with none of its
		// setters called.
		cursor = db.query(DBHelper.TABLE_NAME_BITTGEBETE, new String[]{
					DBHelper.BITTGEBET_ID_COLUMN,
					DBHelper.CONTENT_COLUMN,
					DBHelper.ARABIC_COLUMN,
					DBHelper.LATEIN_COLUMN
				} ,
				DBHelper.KAPITEL_ID_COLUMN+"=?",
				new String[]{
						String.valueOf(kapitel_id),
				}, null, null, null, null);
		Bittgebet b = new Bittgebet() ;
		while(cursor.moveToNext()){
			int bittgebet_id = cursor.getInt(0);
			String content = cursor.getString(1);
			String arabic = cursor.getString(2);
			String latein = cursor.getString(3);
			b.setKapitelID(kapitel_id);
			b.setBittgebetID(bittgebet_id);
			b.setContent(content);
			b.setArabic(arabic);
			b.setLatein(latein);
		}
		cursor.close() ;
		return b ;
	}
	
	
	public ArrayList<Bittgebet> getBittgebetDetails(int kapitel_id){
		
		ArrayList<Bittgebet> hisnulmuslim_bittgebet = new ArrayList<Bittgebet>() ;
		// No ORDER BY is given, so the list follows the row order SQLite returns.
		cursor = db.query(DBHelper.TABLE_NAME_BITTGEBETE, new String[]{
					DBHelper.BITTGEBET_ID_COLUMN,
					DBHelper.CONTENT_COLUMN,
					DBHelper.ARABIC_COLUMN,
					DBHelper.LATEIN_COLUMN
				} ,
				DBHelper.KAPITEL_ID_COLUMN+"=?",
				new String[]{
						String.valueOf(kapitel_id),
				}, null, null, null, null);
		while(cursor.moveToNext()){
			Bittgebet b = new Bittgebet() ;
			int bittgebet_id = cursor.getInt(0);
			String content = cursor.getString(1);
			String arabic = cursor.getString(2);
			String latein = cursor.getString(3);
			b.setKapitelID(kapitel_id);
			b.setBittgebetID(bittgebet_id);
			b.setContent(content);
			b.setArabic(arabic);
			b.setLatein(latein);
			hisnulmuslim_bittgebet.add(b) ;
		}
		cursor.close() ;
		return hisnulmuslim_bittgebet ;
	}
	
	
	public String getKategorieIdFromKapitel(int kapitel_id){
		cursor = db.query(DBHelper.TABLE_NAME_KAPITELN, new String[]{
					DBHelper.KATEGORIE_COLUMN
				} ,
				DBHelper.ID_COLUMN+"=?",
				new String[]{
						String.valueOf(kapitel_id),
				}, null, null, null, null);
		if(cursor != null){
			cursor.moveToFirst();
		}
		// The integer is returned as text, so a category id of 3 becomes "3".
		int kategorie_id = cursor.getInt(0);
		cursor.close() ;
		return String.valueOf(kategorie_id) ;
	}
		

	
	public ArrayList<Kapitel> getFavoriteList(){
		
		ArrayList<Kapitel> hisnulmuslim_kapitel = new ArrayList<Kapitel>() ;
				
		// A separate local cursor is needed because the loop below reassigns the shared cursor
		// field for each chapter lookup; reusing the field would lose the favourites rows
		// mid-loop.
		Cursor cursor_fav = db.query(DBHelper.TABLE_NAME_FAV, new String[]{
				DBHelper.KAPITEL_ID_COLUMN 
		} ,						
			null,
			null, null, null, null, null);

		
		while(cursor_fav.moveToNext()){

			int kapitel_id = cursor_fav.getInt(0);
			
			Kapitel k = new Kapitel() ;
			
			cursor = db.query(DBHelper.TABLE_NAME_KAPITELN, new String[]{
					DBHelper.KATEGORIE_COLUMN,
					DBHelper.UNTERKATEGORIE_COLUMN,
					DBHelper.TITEL_COLUMN 
			} ,						
			DBHelper.ID_COLUMN+"=?",
			new String[]{
					String.valueOf(kapitel_id),
			}, null, null, null, null);
			
			// A favourite whose id has no chapter row adds nothing, so the list can be shorter
			// than the favourites table.
			while(cursor.moveToNext()){
												
				int kategorie_id = cursor.getInt(0);
				int unterkategorie_id = cursor.getInt(1);
				String titel = cursor.getString(2);
				k.setId(kapitel_id);
				k.setKategorie(kategorie_id);
				k.setUnterkategorie(unterkategorie_id);
				k.setTitel(titel);
				hisnulmuslim_kapitel.add(k) ;

				
			}
			cursor.close() ;
			
			

		}
		cursor_fav.close() ;
			
		return hisnulmuslim_kapitel ;
	}
	

	
	public int CheckBittgebetFavorite(int kapitel_id){
		
		cursor = db.query(DBHelper.TABLE_NAME_FAV, null,			
				DBHelper.KAPITEL_ID_COLUMN+"=?",
				new String[]{
						String.valueOf(kapitel_id),
				}, null, null, null, null);
		
		// The row count is returned as is: 0 means not marked, and any value above zero means
		// marked; it can exceed 1 only if the table accepts repeated kapitel_id values.
		int cursor_result_length = cursor.getCount() ;
		cursor.close() ;
		return cursor_result_length ;
		
	}
	
	public void BittgebetFavorisieren(int kapitel_id){
		ContentValues cv = new ContentValues() ;
		cv.put(DBHelper.KAPITEL_ID_COLUMN, kapitel_id) ;
		// Inserts without first checking for an existing mark for this chapter.
		db.insert(DBHelper.TABLE_NAME_FAV, null, cv ) ;
	}

	
	public void BittgebetFavorisierungAufloesen(int kapitel_id){
		String where = DBHelper.KAPITEL_ID_COLUMN + "=?" ;
		String[] whereArgs = {String.valueOf(kapitel_id)} ;
		// Deletes every row with this chapter id, so a mark stored more than once is cleared in
		// one call.
		db.delete(DBHelper.TABLE_NAME_FAV, where, whereArgs);
	}
	
	
	
	public ArrayList<Kapitel> getBittgebetBySearch(String suchwort){
		
		ArrayList<Kapitel> hisnulmuslim_kapitel = new ArrayList<Kapitel>() ;
				// The word is wrapped as "%word%", so "Morgen" matches any title containing it;
				// binding it through "?" keeps quotes in the input from breaking the SQL, but "%"
				// and "_" typed by the user still act as LIKE wildcards.
				cursor = db.query(DBHelper.TABLE_NAME_KAPITELN, new String[]{
						DBHelper.ID_COLUMN,
						DBHelper.KATEGORIE_COLUMN,
						DBHelper.UNTERKATEGORIE_COLUMN,
						DBHelper.TITEL_COLUMN 
				} ,						
				DBHelper.TITEL_COLUMN+" LIKE ?",
				new String[]{ "%"+suchwort+"%"}, null, null, null, null);			
						
				while(cursor.moveToNext()){					
						Kapitel k = new Kapitel() ;					
						int id = cursor.getInt(0);
						int kategorie_id = cursor.getInt(1);
						int unterkategorie_id = cursor.getInt(2);						
						String titel = cursor.getString(3);

						k.setId(id);
						k.setKategorie(kategorie_id);
						k.setUnterkategorie(unterkategorie_id);
						k.setTitel(titel);
						hisnulmuslim_kapitel.add(k) ;					
				}		
				cursor.close() ;
			
			return hisnulmuslim_kapitel ;
				 
	}

	
	public static class DBHelper extends SQLiteOpenHelper {

		private Context context ;
		
		
		// Datenbank
		private static final String DB_NAME = "hisnulmuslim_db" ;	
		/**
		 * SQLiteOpenHelper compares this with the version stored in the device database and calls
		 * onUpgrade when this value is higher.
		 */
		private static final int DB_VERSION = 74 ;

		// Tabellen in der Datenbank
		private static final String TABLE_NAME_BITTGEBETE = "bittgebete" ;
		private static final String TABLE_NAME_KAPITELN = "hisnulmuslim" ;
		private static final String TABLE_NAME_KAT = "kategorien" ;
		private static final String TABLE_NAME_UNTERKAT = "unterkategorien" ;
		public static final String TABLE_NAME_FAV = "favoriten" ;
		
		// Spalten in der Kapitel Tabelle
		public static final String ID_COLUMN = "id" ;
		public static final String KATEGORIE_COLUMN = "kategorie" ;
		public static final String UNTERKATEGORIE_COLUMN = "unterkategorie" ;
		public static final String TITEL_COLUMN = "titel" ;
		public static final String QUELLE_COLUMN = "quelle" ;
				
		// Spalten in der Bittgebete Tabelle
		public static final String BITTGEBET_ID_COLUMN = "bittgebet_id" ;				
		public static final String CONTENT_COLUMN = "content" ;	
		public static final String ARABIC_COLUMN = "arabic" ;	
		public static final String LATEIN_COLUMN = "latein" ;

		
		// Spalten in der Favoriten Tabelle
		public static final String KAPITEL_ID_COLUMN = "kapitel_id" ;				
		public static final String FAV_COLUMN = "fav" ;				

		
		
		public DBHelper(Context context) {
			// A null cursor factory selects the default cursor type.
			super(context, DB_NAME, null, DB_VERSION);
			this.context = context ;
		}
		
		
		// SQL-Skript in den Assets; jede Anweisung endet mit einem Semikolon am Zeilenende
		private static final String DB_SCRIPT = "hisnulmuslim.sql" ;
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				// The delimiter splits on a semicolon followed by optional whitespace and a line
				// break, so "CREATE TABLE a(x);\nINSERT ..." yields "CREATE TABLE a(x)" first; a
				// semicolon inside a line does not split, so each statement must end its line with
				// one.
				Scanner scanner = new Scanner(context.getAssets().open(DB_SCRIPT), "UTF-8").useDelimiter(";\\s*\\n") ;
				while(scanner.hasNext()){
					db.execSQL(scanner.next()) ;
				}
				scanner.close() ;
			} catch (IOException e) {
				// An unreadable script becomes an unchecked exception, which makes
				// SQLiteOpenHelper abandon creation instead of leaving a half-built database
				// marked as current.
				throw new RuntimeException(e) ;
			}
		}
		
		
		/**
		 * Runs the same script: it rebuilds the content tables and creates the favourites table
		 * only where it is missing, so marked chapters survive a new DB_VERSION.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onCreate(db) ;
		}
	}
	
	
}
