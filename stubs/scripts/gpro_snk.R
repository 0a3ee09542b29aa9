#!/usr/bin/env Rscript
# Stand-in tool script: Student-Newman-Keuls test of term1 between the groups of term2, in base R.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options(list(make_option("--term1"), make_option("--term2"), make_option("--alpha", type = "double", default = 0.05)))
s <- gpro_cols(gpro_read(o), c(o$term1, o$term2)); y <- s[[1]]; g <- factor(s[[2]])
fit <- aov(y ~ g); mse <- deviance(fit) / df.residual(fit)
means <- sort(tapply(y, g, mean)); n <- tapply(y, g, length)[names(means)]; k <- length(means)
res <- NULL
for (i in 1:(k - 1)) for (j in (i + 1):k) {
  p <- j - i + 1; q <- (means[j] - means[i]) / sqrt(mse / 2 * (1 / n[i] + 1 / n[j]))
  pv <- ptukey(q, p, df.residual(fit), lower.tail = FALSE)
  res <- rbind(res, data.frame(comparison = paste(names(means)[j], "-", names(means)[i]), diff = means[j] - means[i],
    steps = p, q = q, p.value = pv, significant = pv < o$alpha))
}
gpro_write(res, o, "snk.csv")
