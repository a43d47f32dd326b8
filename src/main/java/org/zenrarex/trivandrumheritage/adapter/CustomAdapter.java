package org.zenrarex.trivandrumheritage.adapter;

/**
 * Type of the trip planner's city adapter field, which nothing sets.
 */
public class CustomAdapter {
}
