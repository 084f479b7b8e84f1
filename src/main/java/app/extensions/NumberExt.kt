package app.extensions

/** As formatDouble(this, numberOfDecimals): default locale, so 1.5 may print as "1,50". */
fun Double.formatDouble(numberOfDecimals: Int) = "%.${numberOfDecimals}f".format(this)
