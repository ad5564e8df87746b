/*
 * Holds one city entry for weather lookups: the city, district, coordinates, an optional display
 * name and a flag for whether it came from device positioning. The location flag changes how every
 * naming method combines city and district. getDisplayName caches its combined result in showName,
 * and getNameSuffix and getMatchedName build on that cache. The whole object round-trips through
 * Java serialization wrapped in Base64 text.
 */
package com.garneren.lib.weather.data.params;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class WeatherCityInfo implements Serializable {

  private String city;

  private double latitude;//位置的纬度

  private double longitude;//位置的经度

  private String district;//位置的县或者区

  private String showName;//用于展示的名称

  private boolean location;//是否为定位获取的位置

  public WeatherCityInfo(String city) {
    this.city = city;
    this.location = false;
  }

  /**
   * Returns showName when one is set. Otherwise a non-location entry returns district, or city if
   * district is empty, without caching. A location entry builds "city district" and caches it
   * trimmed: city "C" and district "D" give "C D", while city alone gives "C". When both are empty
   * the result is "", or null for a non-location entry.
   */
  public String getDisplayName() {
    if (TextUtils.isEmpty(showName)) {
      String displayName = "";
      if (!TextUtils.isEmpty(district)) {
        if (!location) {//if not location info,return the district directly
          return district;
        } else {
          displayName = district;
        }
      }
      if (!TextUtils.isEmpty(city)) {
        if (!location) {//if not location info,return the city
          return city;
        } else {
          displayName = city + " " + displayName;
        }
      }
      setShowName(displayName);
    }

    return showName;
  }

  /**
   * Builds "district,city" and does not touch showName. For a location entry every 市 is stripped
   * from the city first, so city "X市" with district "Y" gives "Y,X". With only a district the
   * result keeps a trailing comma ("Y,"), and with neither it is "".
   */
  public String getFullName() {
    String fullName = "";
    if (location) {
      if (!TextUtils.isEmpty(city)) {
        fullName = city.replace("市", "");
      }
      if (!TextUtils.isEmpty(district)) {
        fullName = district + "," + fullName;
      }
    } else {
      if (!TextUtils.isEmpty(city)) {
        fullName = city;
      }
      if (!TextUtils.isEmpty(district)) {
        fullName = district + "," + fullName;
      }
    }
    return fullName;
  }

  /**
   * When showName contains a space, returns the trimmed text after the first space, so "C D" gives
   * "D". Otherwise it falls back to getDisplayName, which may fill showName as a side effect.
   */
  public String getNameSuffix() {
    if (!(TextUtils.isEmpty(showName) || !showName.contains(" "))) {
      int index = showName.indexOf(" ");
      return showName.substring(index).trim();
    }
    return getDisplayName();

  }

  /**
   * Returns null if the object stream cannot be created or written. The Base64.DEFAULT flag
   * inserts line breaks into long output, and decodeFromBase64 reverses it.
   */
  public String toBase64() {
    //创建一个输出数据流存放的临时缓冲区
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    ObjectOutputStream oo = null;
    try {
      //创建一个对象的输出流
      oo = new ObjectOutputStream(bos);
      oo.writeObject(this);
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }

    String encoded = new String(android.util.Base64.encode(bos.toByteArray(), android.util.Base64.DEFAULT));
    try {
      bos.close();
      oo.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return encoded;
  }

  /**
   * Returns null for empty input and for any failure, including bad Base64, a broken stream or an
   * object of another class (caught ClassCastException).
   */
  public static WeatherCityInfo decodeFromBase64(String encodedStr) {
    try {
      if (TextUtils.isEmpty(encodedStr)) {
        return null;
      }
      byte[] bytes = Base64.decode(encodedStr.getBytes(), Base64.DEFAULT);
      ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
      ObjectInputStream ois = new ObjectInputStream(bais);
      Object o = ois.readObject();
      bais.close();
      ois.close();
      return (WeatherCityInfo) o;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public boolean isLocation() {
    return location;
  }

  public void setLocation(boolean location) {
    this.location = location;
  }

  public String getCity() {
    return city;
  }

  public String getDistrict() {
    return district;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public void setShowName(String showName) {
    // Empty or null input is stored as given. Any other value is trimmed, which also applies to
    // setCity and setDistrict.
    this.showName = TextUtils.isEmpty(showName) ? showName : showName.trim();
  }

  /**
   * return the matched name
   */
  public String getMatchedName(String queryString) {
    //当是地址是，判断是否与查询词有关
    if (!location||TextUtils.isEmpty(queryString)) {
      // Returns null only when both names are empty.
      return getNameSuffix();
    }
    String name;
    // A city prefix match prefers the more specific district when present. For example, query "C"
    // with city "CX" and district "D" returns "D".
    if (!TextUtils.isEmpty(city) && city.startsWith(queryString)) {
      if (TextUtils.isEmpty(district)) {
        name = city;
      } else {
        name = district;
      }
      return name;
    }
    if (!TextUtils.isEmpty(district) && district.startsWith(queryString)) {
      name = district;
    } else {
      // Neither name matched the prefix, so the city is used, which may be null.
      name = city;
    }
    return name;
  }

  public void setCity(String city) {
    this.city = TextUtils.isEmpty(city) ? city : city.trim();
  }

  public void setDistrict(String district) {
    this.district = TextUtils.isEmpty(district) ? district : district.trim();
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  @Override
  public String toString() {
    StringBuffer weatherCityInfo = new StringBuffer("WeatherCityInfo [ ");
    weatherCityInfo.append("city=").append(city);
    weatherCityInfo.append(", district=").append(district);
    weatherCityInfo.append(", showName= ").append(showName);
    weatherCityInfo.append(", isLocation=").append(location);
    weatherCityInfo.append(", latitude=").append(latitude);
    weatherCityInfo.append(", longitude=").append(longitude).append("]");
    return weatherCityInfo.toString();
  }
}
