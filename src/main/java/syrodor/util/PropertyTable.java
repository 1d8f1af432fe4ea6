package syrodor.util;

import java.util.Properties;

/**
 * The attributes of an element, usable wherever Properties are configured from.
 */
public class PropertyTable extends Properties implements AttributeMap {
}
