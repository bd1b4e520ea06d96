/*
 * Holds one card's display settings as plain fields: an image name, a font name, and colour and
 * size values for header, body and footer, all kept as strings, with a Long id. Each getter and
 * setter reads or writes one field with no check or conversion, so a caller gets back exactly what
 * was stored, null included.
 */
package com.cylaren.ecard.db;

public class Card {

	/**
	 * Long rather than long, so a Card can exist with no id at all, as the no-argument constructor
	 * leaves it.
	 */
	private Long id;
	private String cardImageName;
	private String fontName;
	private String headerFontColor;
	private String bodyFontColor;
	private String footerFontColor;
	/**
	 * Sizes are strings, not numbers; nothing here parses them, so the code that reads them must
	 * convert them.
	 */
	private String headerFontSize;
	private String bodyFontSize;
	private String footerFontSize;
	
	public Card() {
		
	}
	
	/**
	 * Sets only the id; every other field stays null.
	 */
	public Card(Long id) {
		this.id = id;
	}
	
	/**
	 * All eight values after the id are Strings, so two arguments swapped at a call site still
	 * compile and land in the wrong fields.
	 */
	public Card(Long id, String cardImageName, String fontName,
			String headerFontColor, String bodyFontColor,
			String footerFontColor, String headerFontSize,
			String bodyFontSize, String footerFontSize) {
		this.id = id;
		this.cardImageName = cardImageName;
		this.fontName = fontName;
		this.headerFontColor = headerFontColor;
		this.bodyFontColor = bodyFontColor;
		this.footerFontColor = footerFontColor;
		this.headerFontSize = headerFontSize;
		this.bodyFontSize = bodyFontSize;
		this.footerFontSize = footerFontSize;
	}
	
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public String getCardImageName() {
		return cardImageName;
	}
	
	public void setCardImageName(String cardImageName) {
		this.cardImageName = cardImageName;
	}
	
	public String getFontName() {
		return fontName;
	}
	
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}
	
	public String getHeaderFontColor() {
		return headerFontColor;
	}
	
	public void setHeaderFontColor(String headerFontColor) {
		this.headerFontColor = headerFontColor;
	}
	
	public String getBodyFontColor() {
		return bodyFontColor;
	}
	
	public void setBodyFontColor(String bodyFontColor) {
		this.bodyFontColor = bodyFontColor;
	}
	
	public String getFooterFontColor() {
		return footerFontColor;
	}
	
	public void setFooterFontColor(String footerFontColor) {
		this.footerFontColor = footerFontColor;
	}
	
	public String getHeaderFontSize() {
		return headerFontSize;
	}
	
	public void setHeaderFontSize(String headerFontSize) {
		this.headerFontSize = headerFontSize;
	}
	
	public String getBodyFontSize() {
		return bodyFontSize;
	}
	
	public void setBodyFontSize(String bodyFontSize) {
		this.bodyFontSize = bodyFontSize;
	}
	
	public String getFooterFontSize() {
		return footerFontSize;
	}
	
	public void setFooterFontSize(String footerFontSize) {
		this.footerFontSize = footerFontSize;
	}
	
}
