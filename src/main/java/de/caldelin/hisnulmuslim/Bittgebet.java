/*
 * Plain data holder for one supplication: its chapter id, its own id, and three text forms, all
 * filled by setters. CustomAdapterBittgebet calls length() on the Arabic and Latin texts, so both
 * must be set to non-null strings, empty when absent, before a row is bound.
 */
package de.caldelin.hisnulmuslim;

public class Bittgebet {
	 private int kapitel_id; 
	 private int bittgebet_id; 
	 private String content; 
	  private String arabic;
	  private String latein;

	  
	  public int getKapitelID() {
	    return kapitel_id;
	  }

	  public void setKapitelID(int kapitel_id) {
	    this.kapitel_id = kapitel_id;
	  }

	  public int getBittgebetID() {
		    return bittgebet_id;
		  }

		  public void setBittgebetID(int bittgebet_id) {
		    this.bittgebet_id = bittgebet_id;
		  }
	  
	  public String getContent() {
	    return content;
	  }

	  public void setContent(String content) {
	    this.content = content;
	  }

	  public String getArabic() {
	    return arabic;
	  }

	  public void setArabic(String arabic) {
	    this.arabic = arabic;
	  }

	  public String getLatein() {
	    return latein;
	  }

	  public void setLatein(String latein) {
	    this.latein = latein;
	  }
	  
}
