/*
 * Plain holder of two package-private strings, time and yn, with no methods.
 */
package com.obdalio.water;

public class Studentpojo {

	String time;
	String yn;

}
