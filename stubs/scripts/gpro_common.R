# Stand-in helpers shared by the gpro_*.R stand-in scripts: options, input reading, column checks.
suppressPackageStartupMessages(library(optparse))
gpro_options <- function(extra = list()) {
  common <- list(make_option("--input"), make_option("--separator", default = "comma"),
                 make_option(c("-o", "--output")))
  o <- parse_args(OptionParser(option_list = c(common, extra)))
  if (is.null(o$input) || is.null(o$output)) stop("--input and -o are required")
  dir.create(o$output, showWarnings = FALSE, recursive = TRUE)
  o
}
gpro_sep <- function(o) c(comma = ",", semicolon = ";", tab = "\t")[[o$separator]]
gpro_read <- function(o, file = o$input, ...) {
  read.table(file, header = TRUE, sep = gpro_sep(o), check.names = FALSE, stringsAsFactors = FALSE, ...)
}
gpro_cols <- function(d, cols) {
  bad <- setdiff(cols, names(d))
  if (length(bad)) stop("unknown column(s): ", paste(bad, collapse = ", "))
  d[cols]
}
gpro_split <- function(x) if (is.null(x) || x == "") character(0) else strsplit(x, " +")[[1]]
gpro_numeric <- function(d) as.matrix(d[sapply(d, is.numeric)])
gpro_out <- function(o, name) file.path(o$output, name)
gpro_write <- function(x, o, name) write.csv(x, gpro_out(o, name), row.names = TRUE)
