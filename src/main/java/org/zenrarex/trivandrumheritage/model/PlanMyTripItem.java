/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package org.zenrarex.trivandrumheritage.model;

public class PlanMyTripItem {
}
