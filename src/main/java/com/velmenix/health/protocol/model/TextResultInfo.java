/*
 * Models a response whose data object carries a global block, a player block and an rsessionid
 * string, with each nested class mirroring one object. Fields inside LoginData and its nested
 * classes are package-private, so code outside this package reads them only through the getters.
 * Success is judged from the string code, not from the inherited status check.
 */
package com.velmenix.health.protocol.model;

import android.text.TextUtils;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class TextResultInfo extends ResultInfo {

	/**
	 * Public and directly settable, unlike the nested fields; it is null until assigned.
	 */
	@PropertyField(name = "data", nestedClass = LoginData.class, negligible = true)
	public LoginData loginData;

	public LoginData getLoginData() {
		return loginData;
	}

	public static class LoginData implements ISubBean {
		/**
		 * The annotation key is global while the type is GlobleInfo; keep the key string as it is
		 * when renaming either one.
		 */
		@PropertyField(name = "global", nestedClass = GlobleInfo.class, negligible = true)
		GlobleInfo globalInfo;// 这里的globle 是该类下面的子类globle ，怪怪的名字

		public GlobleInfo getGlobalInfo() {
			return globalInfo;
		}

		@PropertyField(name = "player", nestedClass = PlayerInfo.class, negligible = true)
		PlayerInfo playerInfo;

		/**
		 * There is no setter, so only the parser or same-package code can assign it.
		 */
		@PropertyField(name = "rsessionid", negligible = true)
		String rsessionid;

		public String getRsessionid() {
			return rsessionid;
		}

		public PlayerInfo getPlayerInfo() {
			return playerInfo;
		}

		/**
		 * Delegates to the nested toString methods, so its output nests the player and global
		 * descriptions.
		 */
		@Override
		public String toString() {
			return "LoginData [globalInfo=" + globalInfo + ", playerInfo=" + playerInfo + ", rsessionid=" + rsessionid + "]";
		}

		/**
		 * Holds the player block; every field is package-private and read through a matching
		 * getter.
		 */
		public static class PlayerInfo implements ISubBean {
			@PropertyField(name = "address", negligible = true)
			String address;

			/**
			 * Unlike the string fields, birthday is a long with token 2, so callers convert it
			 * themselves before display.
			 */
			@PropertyField(name = "birthday", token = 2, negligible = true)
			long birthday;

			@PropertyField(name = "createTime", negligible = true)
			String createTime;

			@PropertyField(name = "description", negligible = true)
			String description;

			@PropertyField(name = "enabled", negligible = true)
			String enabled;

			@PropertyField(name = "height", negligible = true)
			String height;

			@PropertyField(name = "id", negligible = true)
			String id;

			@PropertyField(name = "lastTime", negligible = true)
			String lastTime;

			@PropertyField(name = "leg", negligible = true)
			String leg;

			@PropertyField(name = "legName", negligible = true)
			String legName;

			@PropertyField(name = "mobile", negligible = true)
			String mobile;

			@PropertyField(name = "name", negligible = true)
			String name;

			@PropertyField(name = "password", negligible = true)
			String password;

			@PropertyField(name = "px", negligible = true)
			String px;

			@PropertyField(name = "py", negligible = true)
			String py;

			/**
			 * The only int field here; its annotation carries token 1, like every other int field
			 * in these models.
			 */
			@PropertyField(name = "role", token = 1, negligible = true)
			int role;

			@PropertyField(name = "roleList", negligible = true)
			String roleList;

			@PropertyField(name = "sex", negligible = true)
			String sex;

			@PropertyField(name = "type", negligible = true)
			String type;

			@PropertyField(name = "weight", negligible = true)
			String weight;

			public String getAddress() {
				return address;
			}

			public long getBirthday() {
				return birthday;
			}

			public String getCreateTime() {
				return createTime;
			}

			public String getDescription() {
				return description;
			}

			public String getEnabled() {
				return enabled;
			}

			public String getHeight() {
				return height;
			}

			public String getId() {
				return id;
			}

			public String getLastTime() {
				return lastTime;
			}

			public String getLeg() {
				return leg;
			}

			public String getLegName() {
				return legName;
			}

			public String getMobile() {
				return mobile;
			}

			public String getName() {
				return name;
			}

			public String getPassword() {
				return password;
			}

			public String getPx() {
				return px;
			}

			public String getPy() {
				return py;
			}

			public int getRole() {
				return role;
			}

			public String getRoleList() {
				return roleList;
			}

			public String getSex() {
				return sex;
			}

			public String getType() {
				return type;
			}

			public String getWeight() {
				return weight;
			}

			/**
			 * Lists each of the twenty fields in declaration order; a new field must be added here
			 * by hand to appear.
			 */
			@Override
			public String toString() {
				return "PlayerInfo [address=" + address + ", birthday=" + birthday + ", createTime=" + createTime + ", description=" + description + ", enabled=" + enabled + ", height=" + height
						+ ", id=" + id + ", lastTime=" + lastTime + ", leg=" + leg + ", legName=" + legName + ", mobile=" + mobile + ", name=" + name + ", password=" + password + ", px=" + px + ", py="
						+ py + ", role=" + role + ", roleList=" + roleList + ", sex=" + sex + ", type=" + type + ", weight=" + weight + "]";
			}
		}

		/**
		 * Holds a single string under the key asset.version, with the dot kept inside the key
		 * string.
		 */
		public static class GlobleInfo implements ISubBean {
			@PropertyField(name = "asset.version", negligible = true)
			String assetVersion;

			public String getAssetVersion() {
				return assetVersion;
			}

			@Override
			public String toString() {
				return "GlobleInfo [assetVersion=" + assetVersion + "]";
			}
		}
	}

	/**
	 * Replaces the status-based check: only a code equal to "200" counts, so a null code, or
	 * status 200 with code "0", gives false; TextUtils.equals handles null without throwing.
	 */
	@Override
	public boolean isResponseOk() {
		return TextUtils.equals(code, "200");
	}
}
