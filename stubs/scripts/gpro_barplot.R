#!/usr/bin/env Rscript
# Stand-in tool script: bar plots of the chosen rows, one per row or grouped.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options(list(make_option("--title", default = ""), make_option("--type", default = "individual"),
  make_option("--rows", default = ""), make_option("--rows_range_start", type = "integer"),
  make_option("--rows_range_end", type = "integer"), make_option("--legend_position", default = "topleft"),
  make_option("--individual_rows_color", default = "red")))
d <- gpro_read(o); m <- gpro_numeric(d); rownames(m) <- d[[1]]
rows <- seq_len(nrow(m))
if (!is.null(o$rows_range_start)) rows <- o$rows_range_start:(if (is.null(o$rows_range_end)) nrow(m) else o$rows_range_end)
if (length(gpro_split(o$rows))) {
  bad <- setdiff(gpro_split(o$rows), rownames(m)); if (length(bad)) stop("unknown row(s): ", paste(bad, collapse = ", "))
  rows <- match(gpro_split(o$rows), rownames(m))
}
m <- m[rows, , drop = FALSE]
pdf(gpro_out(o, "barplot.pdf"))
if (o$type == "grouped") {
  barplot(m, beside = TRUE, main = o$title, col = rainbow(nrow(m)))
  legend(o$legend_position, legend = rownames(m), fill = rainbow(nrow(m)))
} else for (r in rownames(m)) barplot(m[r, ], main = paste(o$title, r), col = o$individual_rows_color)
invisible(dev.off())
gpro_write(m, o, "barplot_data.csv")
