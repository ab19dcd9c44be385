/*
 * Maps rows of the ORMLite table "dictionary": a generated id, string code, name and marker, and
 * two double coordinates.
 */
package com.oblenix.vehicle.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "dictionary")
public class Dictionary {

	/**
	 * The id is assigned by the database on insert; its value before insert is 0.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "Code", dataType = DataType.STRING)
	private String Code;

	@DatabaseField(columnName = "Name", dataType = DataType.STRING)
	private String Name;

	@DatabaseField(columnName = "Biaozhi", dataType = DataType.STRING)
	private String Biaozhi;

	/**
	 * X and Y are stored as DOUBLE and are 0 until set.
	 */
	@DatabaseField(columnName = "X", dataType = DataType.DOUBLE)
	private double X = 0;

	@DatabaseField(columnName = "Y", dataType = DataType.DOUBLE)
	private double Y = 0;

	public double getX() {
		return X;
	}

	public void setX(double x) {
		X = x;
	}

	public double getY() {
		return Y;
	}

	public void setY(double y) {
		Y = y;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String Code) {
		this.Code = Code;
	}

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getBiaozhi() {
		return Biaozhi;
	}

	public void setBiaozhi(String Biaozhi) {
		this.Biaozhi = Biaozhi;
	}

	/**
	 * The output leaves out X and Y.
	 */
	@Override
	public String toString() {
		return "Dictionary{" + "id=" + id + ", Code=" + Code + ", Name='" + Name + '\'' + ", Biaozhi='" + Biaozhi + '\'' + '}';
	}

}
