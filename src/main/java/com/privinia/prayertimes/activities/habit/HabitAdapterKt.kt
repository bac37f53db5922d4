package com.privinia.prayertimes.activities.habit
