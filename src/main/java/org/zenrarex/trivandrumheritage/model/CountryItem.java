package org.zenrarex.trivandrumheritage.model;

/**
 * Element type of the trip planner's city lists, which nothing fills.
 */
public class CountryItem {
}
