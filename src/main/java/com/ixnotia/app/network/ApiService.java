package com.ixnotia.app.network;

import com.ixnotia.app.citypicker.model.ProvinceCity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The server's endpoints. Parameters go as a JSON object in the body; the answer is a Result.
 */
public interface ApiService {

    // citypicker
    @POST("region/list")
    Call<Result<List<ProvinceCity>>> getProvinceCities(@Body Map<String, Object> params);

    // auth

    // home

    // setting

    // share

    // riding

    // ad

    // voucher

    // walk

    // statistics

    // wallet

    // sign

    // simplesports

    // scores

    // activites

    // im

    // message

    // profile

    // rank

    // discover

    // level
}
