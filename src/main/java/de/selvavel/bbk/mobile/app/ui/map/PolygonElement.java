package de.selvavel.bbk.mobile.app.ui.map;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.Area;
import de.selvavel.bbk.mobile.app.base.model.cap.Info;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds filled polygon options from the CAP info blocks of one warning. A hole is attached to the
 * polygon parsed just before it.
 */
public class PolygonElement {

  private PolygonOptions polygonOption;
  private boolean isTransparent;
  private ArrayList<LatLng> coordinates;
  private Float strokeWidth;
  private int fillColor;
  private List<PolygonOptions> polygonOptions;


  /**
   * Colour and stroke width are fields shared across info blocks. Each polygon takes the values
   * current when it is parsed. A width of 4 set for lhp stays for all later blocks.
   */
  public PolygonElement(Info[] infos, Provider selectedProvider, Context context) {

    //default values for a new polygon
    this.isTransparent = false;
    this.strokeWidth = (float) 1;
    this.polygonOptions = new ArrayList<>();

    //Get all informations from the warning which are important
    for (Info info : infos) {

      //Detect which serverity the warning has and assign a color based on the value
      if (selectedProvider.equals(Provider.dwd)) {

        // For dwd, any other severity keeps the previous block's colour. For the first block that
        // colour is 0, which is fully transparent.
        switch (info.severity) {


          case "Extreme":
            this.fillColor = context.getResources().getColor(R.color.BBK_dwd_purple);
            break;
          case "Severe":
            this.fillColor = context.getResources().getColor(R.color.BBK_dwd_red);
            break;
          case "Moderate":
            this.fillColor = context.getResources().getColor(R.color.BBK_dwd_orange);
            break;
        }

      } else if (selectedProvider.equals(Provider.lhp)) {
        this.fillColor = context.getResources().getColor(R.color.BBK_lhp_blue);
        strokeWidth = (float) 4;

      } else {
        switch (info.severity) {
          case "Extreme":
            this.fillColor = context.getResources().getColor(R.color.BBK_ralsavio_red);
            break;
          case "Severe":
            this.fillColor = context.getResources().getColor(R.color.BBK_ralsavio_red);
            break;
          case "Moderate":
            this.fillColor = context.getResources().getColor(R.color.BBK_ralsavio_red);
            break;
          // Any severity other than the three above, for example "Minor", becomes yellow.
          default:
            this.fillColor = context.getResources().getColor(R.color.BBK_ralsavio_yellow);
        }
      }

      if (info.area != null) {
        for (Area a : info.area) {
          if (a.geocode != null) {
            if (a.geocode.length > 2) {
              //As a default value, each area is given the color which symbolizes the warning as well,
              // if there is a different color given in the properties, we change the condition to true,
              // which will set the "fill" color to transparent
              this.isTransparent = Boolean.valueOf(a.geocode[2].value);
            }
          }
          if (a.polygon != null) {
            //for each polygon with coordinates inside of it, we want to get all the individual coordinates
            for (String s : a.polygon) {
              parsePolygon(s);
            }
          }
          // Reset after every area, so a transparent fill never carries over to the next area.
          this.isTransparent = false;
        }
      }
    }
  }

  /**
   * Parses one string of "a,b" pairs separated by spaces into a polygon or a hole. A pair without
   * a comma, or a non-numeric value, throws and aborts the whole element.
   */
  private void parsePolygon(String s) {

    //A new PolygonOption will be initialized,
    //like the ArrayList composed of LatLng Type objects to be able to visualise the polygons on the map
    this.polygonOption = new PolygonOptions();
    this.coordinates = new ArrayList<>();

    boolean nextIsHole = false;
    //The coordinates are contained in a long string, which has to be parsed to an array of strings,
    // with the " " between two coordinates as splitter
    String[] coords = s.split(" ");

    //The values needed for latitude and longitude will be displayed in one substring divided by comma
    for (String c : coords) {
      //The values will be put to the same ArrayList of LatLng types
      String[] coord = c.split(",");
      double lat = Double.parseDouble(coord[0]);
      double lon = Double.parseDouble(coord[1]);

      // the coordinate pair -1,-1 marks the polygon as a hole of the previous one
      if (lat == -1.0 && lon == -1.0) {
        // A -1,-1 pair anywhere in the string turns the whole string into a hole. The marker
        // itself is not added as a point.
        nextIsHole = true;
        continue;
      }

      //Depending on the value of latitude,
      // we have to asign them to the first part of the LatLng
      // or we have to reverse the order, that will lead to correct results on google maps
      if (lat < lon) {
        this.coordinates.add(new LatLng(lon, lat));
      } else {
        coordinates.add(new LatLng(lat, lon));
      }
    }

    if (nextIsHole) {
      // A hole string that comes before any polygon throws IndexOutOfBoundsException.
      PolygonOptions lastPolygon = polygonOptions.get(polygonOptions.size() - 1);
      lastPolygon.addHole(coordinates);
    } else {
      //The ArrayList of these LatLng will be added to the PolygonObject
      // for which we also set the color as well as the style and width
      polygonOption.addAll(coordinates);
      // The fill is transparent when the area's geocode flag was set, otherwise the severity
      // colour.
      polygonOption.strokeWidth(strokeWidth)
        .fillColor(isTransparent ? Color.TRANSPARENT : this.fillColor);

      this.polygonOptions.add(polygonOption);
    }
  }

  public List<PolygonOptions> getPolygonOptions() {
    return polygonOptions;
  }

}
