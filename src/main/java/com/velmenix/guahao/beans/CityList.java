/*
 * Groups one City with two City lists, involved and released; all three start non-null, as a new
 * City and two empty lists, and each setter swaps in the given reference.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityList implements Serializable {

	private City city=new City();
	
	private List<City> involved=new ArrayList<City>();
	
	private List<City> released=new ArrayList<City>();

	
	
	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	
	public List<City> getInvolved() {
		return involved;
	}

	public void setInvolved(List<City> involved) {
		this.involved = involved;
	}

	public List<City> getReleased() {
		return released;
	}

	public void setReleased(List<City> released) {
		this.released = released;
	}
	
}
