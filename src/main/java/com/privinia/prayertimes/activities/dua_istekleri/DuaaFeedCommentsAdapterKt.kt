package com.privinia.prayertimes.activities.dua_istekleri
