package app.settings.map;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map of named params.
 */
public class ParamMap {

  /**
   * Starts as an empty map but is replaced by whatever map the constructor receives.
   */
  public Map<String, String> map = new HashMap<>();

  /**
   * Construct container for params.
   * @param map  Source map of params.
   */
  public ParamMap(Map<String, String> map) {
    // Keeps the caller's map itself, so later changes made through either reference are seen by
    // both.
    this.map = map;
  }

  /**
   * Get the param by name.
   * @param name  Name of param.
   * @return  The param value.
   */
  public String get(String name) {
    return map.get(name);
  }

  /**
   * Get the set of param names.
   * @return  The param names.
   */
  public Set<String> keySet() {
    return map.keySet();
  }

}
