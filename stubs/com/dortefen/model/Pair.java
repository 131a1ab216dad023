// Stand-in for the maker's model library: named results of a request.
package com.dortefen.model;

import java.util.HashMap;

public class Pair extends HashMap<String, Object> {
}
