/*
 * Plain holder for one chapter: its id, category, subcategory and title, each with a getter and
 * setter; the fragments read all four when opening a chapter.
 */
package de.caldelin.hisnulmuslim;

public class Kapitel
{
	private int id;
	private int kategorie;
	private int unterkategorie;
	private String titel;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getKategorie() {
		return kategorie;
	}

	public void setKategorie(int kategorie) {
		this.kategorie = kategorie;
	}

	public int getUnterkategorie() {
		return unterkategorie;
	}

	public void setUnterkategorie(int unterkategorie) {
		this.unterkategorie = unterkategorie;
	}

	public String getTitel() {
		return titel;
	}

	public void setTitel(String titel) {
		this.titel = titel;
	}
}
