/*
 * A view model that adds nothing to CTBaseViewModel except a CTSplashRepository constructor
 * argument.
 */
package com.cytaria.wifi.redrabbit.viewmodel

import com.cytaria.wifi.redrabbit.repository.CTSplashRepository
import com.cytaria.wifi.redrabbit.viewmodel.base.CTBaseViewModel

class SplashViewModelCT(splashRepository: CTSplashRepository):
    CTBaseViewModel()
