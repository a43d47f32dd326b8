/*
 * Retrofit service with one GET call that returns the category list as Categorymodel objects.
 */
package org.zenrarex.trivandrumheritage.utils;

import java.util.ArrayList;

import org.zenrarex.trivandrumheritage.model.Categorymodel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterface {
@GET(Constant.GET_CATEGORY)
Call<ArrayList<Categorymodel>> getcategory();
}
