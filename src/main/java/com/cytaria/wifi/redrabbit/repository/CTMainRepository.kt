/*
 * Forwards update checks to the remote data source and hands back its result unchanged;
 * CTSplashRepository declares no members.
 */
package com.cytaria.wifi.redrabbit.repository

import com.cytaria.wifi.redrabbit.bean.CTUpdateRequest
import com.cytaria.wifi.redrabbit.repo.datasource.CTRemoteDataSource

class CTMainRepository(private val remote: CTRemoteDataSource) {

    suspend fun getUpdate(request: CTUpdateRequest) = remote.getUpdateStatu(request)
}

class CTSplashRepository
