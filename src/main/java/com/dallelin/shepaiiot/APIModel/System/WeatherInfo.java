/*
 * Response of SystemService.getWeather: BaseResult's status fields plus a weather URL string.
 */
package com.dallelin.shepaiiot.APIModel.System;

import com.dallelin.shepaiiot.APIModel.Common.BaseResult;

public class WeatherInfo extends BaseResult {
    private String weatherUrl;

    public String getWeatherUrl() {
        return weatherUrl;
    }

    public void setWeatherUrl(String value) {
        this.weatherUrl = value;
    }
}
