/*
 * Looks up a region's name or geometry by key, emitting at most one string.
 */
package regiondata;

import io.reactivex.Maybe;

public interface RegionDao {
  Maybe<String> getName(String key);

  Maybe<String> getGeometry(String key);
}
