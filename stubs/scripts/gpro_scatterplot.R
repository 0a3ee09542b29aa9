#!/usr/bin/env Rscript
# Stand-in tool script: a scatter plot of two columns with their correlation and linear fit.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options(list(make_option("--first_col_name"), make_option("--second_col_name")))
d <- gpro_cols(gpro_read(o), c(o$first_col_name, o$second_col_name)); x <- d[[1]]; y <- d[[2]]
fit <- lm(y ~ x)
pdf(gpro_out(o, "scatterplot.pdf")); plot(x, y, xlab = names(d)[1], ylab = names(d)[2]); abline(fit); invisible(dev.off())
gpro_write(data.frame(pearson = cor(x, y), intercept = coef(fit)[[1]], slope = coef(fit)[[2]]), o, "scatterplot_fit.csv")
