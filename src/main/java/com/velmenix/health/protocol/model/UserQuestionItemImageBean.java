/*
 * Serializable pair of an image url and a name, used as the element type of the images list in
 * UserQuestionItemBean.
 */
package com.velmenix.health.protocol.model;

import java.io.Serializable;

public class UserQuestionItemImageBean implements Serializable{
	public String imageUrl;
	public String imageName;
}
