package regiondata;

import gh.i_2;

public interface RegionDao {
  /**
   * Both lookups take the same regional key and yield at most one value.
   */
  i_2<String> getName(String key);

  i_2<String> getGeometry(String key);
}
