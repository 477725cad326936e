// Valdoria Chronicle: hides the site's cookie banner.
(function () {
  var banner = document.getElementById('cookie-banner');
  if (banner) banner.style.display = 'none';
})();
